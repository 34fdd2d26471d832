/*
 * Lists the offered translation languages and saves the one the user taps. LanguageAdapter renders
 * LANGUAGES and reports taps back to the callback set in onCreate, which saves the pick through
 * Pref and finishes. The adapter marks the row whose code matches the code stored when the screen
 * opened.
 */
package storm.daily.english.activity.translate;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.utils.Pref;

/**
 * The language that tapped words are translated into. The choice stores its name under
 * PREF_TRANSLATE_LANGUAGE and its code under PREF_TRANSLATE_CODE (read by LocalWebViewActivity,
 * defaults Hindi and hi) and closes the screen.
 */
public class ConfigTranslateActivity extends BaseActivity {

    /**
     * Name and translation code of each language offered.
     */
    static final String[][] LANGUAGES = {
            {"Hindi", "hi"},
            {"Vietnamese", "vi"},
            {"French", "fr"},
            {"Spanish", "es"},
            {"German", "de"},
            {"Japanese", "ja"},
            {"Korean", "ko"},
            {"Chinese", "zh-CN"},
            {"Portuguese", "pt"},
            {"Russian", "ru"},
            {"Arabic", "ar"},
            {"Indonesian", "id"},
            {"Thai", "th"},
            {"Turkish", "tr"},
            {"Italian", "it"}
    };

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerLanguage)
    RecyclerView recyclerLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_translate);
        ButterKnife.bind(this);
        tvTitle.setText("TRANSLATE TO");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // With nothing stored, hi is passed, so the first row (Hindi) shows the check.
        LanguageAdapter adapter = new LanguageAdapter(this, Pref.getString("PREF_TRANSLATE_CODE", "hi"));
        adapter.setOnItemClickListener(new LanguageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String[] language) {
                // Index 0 is the display name and index 1 the code, matching each LANGUAGES entry.
                Pref.putString("PREF_TRANSLATE_LANGUAGE", language[0]);
                Pref.putString("PREF_TRANSLATE_CODE", language[1]);
                // Closing right away means the adapter's fixed selectedCode never needs
                // refreshing; reopening the screen reads the new code.
                finish();
            }
        });
        recyclerLanguage.setLayoutManager(new LinearLayoutManager(this));
        recyclerLanguage.setAdapter(adapter);
    }

    /**
     * Rows of LANGUAGES; the current choice carries a check mark.
     */
    static class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
        Context context;
        /**
         * Captured once in the constructor and compared with each row's code, so a code absent
         * from LANGUAGES leaves every row unchecked.
         */
        String selectedCode;
        OnItemClickListener onItemClickListener;

        LanguageAdapter(Context context, String selectedCode) {
            this.context = context;
            this.selectedCode = selectedCode;
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Row position indexes LANGUAGES directly, so the list order is the array order.
            final String[] language = LANGUAGES[position];
            holder.tvLanguage.setText(language[0]);
            holder.tvCode.setText(language[1]);
            // INVISIBLE keeps the icon's space so unchecked rows line up with the checked one;
            // visibility is set on every bind so a recycled row loses an old check.
            holder.imgChecked.setVisibility(language[1].equals(selectedCode) ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position is read at click time; the language array is the one
                        // captured when this row was bound.
                        onItemClickListener.onItemClick(holder.getAdapterPosition(), language);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count is the array length, fifteen entries.
            return LANGUAGES.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvLanguage;
            TextView tvCode;
            ImageView imgChecked;

            ViewHolder(View itemView) {
                super(itemView);
                // Views are looked up once per holder and reused by every bind.
                tvLanguage = itemView.findViewById(R.id.tvLanguage);
                tvCode = itemView.findViewById(R.id.tvCode);
                imgChecked = itemView.findViewById(R.id.imgChecked);
            }
        }

        interface OnItemClickListener {
            void onItemClick(int position, String[] language);
        }
    }
}
