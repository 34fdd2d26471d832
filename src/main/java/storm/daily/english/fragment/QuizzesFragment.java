/*
 * Runs a one-question-at-a-time quiz for a single ItemListening and shows a banner ad under it.
 * The host creates the fragment through newInstance. Once the views are bound, initData shows the
 * first question and wires the answer and submit listeners, and initAd fills the ad slot. A single
 * submit button cycles through check, next and retake states, driven by index and stateSubmit. The
 * best score for each listening is kept in Pref.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.adapter.QuizzAdapter;
import storm.daily.english.model.ItemListening;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class QuizzesFragment extends Fragment {

    /**
     * Views below are assigned by ButterKnife.bind in onViewCreated, so they are null before that
     * call.
     */
    @BindView(R.id.recyclerQuestion)
    RecyclerView recyclerQuestion;
    ProgressDialog progressDialog;
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.tvCorrect)
    TextView tvCorrect;
    @BindView(R.id.tvWrong)
    TextView tvWrong;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    /**
     * Set in onAttach, before onViewCreated runs, so initData and initAd can pass it as the
     * context for the adapter, layout manager and ads.
     */
    Activity activity;
    ItemListening itemListening;
    /**
     * The same list instance is handed to quizzAdapter, so bindData refills it in place instead of
     * replacing it.
     */
    List<ItemAnswer> listAnswer;
    QuizzAdapter quizzAdapter;
    /**
     * The question whose answers are on screen; the selection and check handlers read its answers.
     */
    ItemQuestion currentQuestion;
    private int correctCount;
    private int wrongCount;
    /**
     * Position of the next question to show; it is advanced when an answer is checked, not when
     * Next is tapped, and reaching the list size means the quiz is finished.
     */
    int index = 0;
    /**
     * True when the next submit tap checks the selected answer, false when it moves on to the next
     * question.
     */
    boolean stateSubmit = true;

    public QuizzesFragment() {
        // Required empty public constructor
    }

    /**
     * itemListening goes into the field and into the arguments, which restore it when the fragment
     * is recreated.
     */
    public static QuizzesFragment newInstance(ItemListening itemListening) {
        QuizzesFragment fragment = new QuizzesFragment();
        fragment.itemListening = itemListening;
        Bundle args = new Bundle();
        args.putSerializable("ITEM_LISTENING", itemListening);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores itemListening from the arguments, which also covers a fragment recreated by
            // the framework, where the field set in newInstance would be empty.
            itemListening = (ItemListening) getArguments().getSerializable("ITEM_LISTENING");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quizzes_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initData();
        initAd();
    }

    /**
     * Tries an AdMob banner first and falls back to a Facebook native ad if that fails; the
     * container is hidden only when both fail.
     */
    void initAd() {

        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner is only put into the container once it has loaded, so an unfilled
                // request leaves no empty view behind.
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                //load facebook ads
                final NativeAd nativeAd = new NativeAd(activity, "YOUR_FACEBOOK_PLACEMENT_ID");
                nativeAd.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        TrackerUtils.sendEvent("NativeAd", "onError");
                        //failed for both
                        adViewContainer.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        TrackerUtils.sendEvent("NativeAd", "onAdLoaded");
                        // Setup the Native Ad View
                        View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_100);
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        TrackerUtils.sendEvent("NativeAd", "onAdClicked");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        TrackerUtils.sendEvent("NativeAd", "onLoggingImpression");
                    }
                });
                nativeAd.loadAd();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }


    private void initData() {
        listAnswer = new ArrayList<>();
        quizzAdapter = new QuizzAdapter(activity, listAnswer);
        recyclerQuestion.setLayoutManager(new LinearLayoutManager(activity));
        recyclerQuestion.setAdapter(quizzAdapter);
        // Any exception while reading the title hides the header, the same as a missing title.
        try {
            if (itemListening.getQuestionTitle() == null) {
                tvHeader.setVisibility(View.GONE);
            } else {
                tvHeader.setText(itemListening.getQuestionTitle());
            }
        } catch (Exception e) {
            tvHeader.setVisibility(View.GONE);
        }
        // A missing or empty question list throws here and only logs an event, so no question is
        // bound.
        try {
            ItemQuestion itemQuestion = itemListening.getListQuestion().get(index);
            if (itemQuestion != null) {
                bindData(itemQuestion);
            }
        } catch (Exception e) {
            TrackerUtils.sendEvent("QuizzesFragment", "itemListening.getListQuestion().get(index) null");
        }


        quizzAdapter.setOnItemClickListener(new QuizzAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemAnswer itemAnswer) {
                // Only one answer can be selected at a time: every answer of the current question
                // is cleared before the tapped one is marked.
                for (ItemAnswer rs : currentQuestion.getListAnswer()) {
                    rs.setSelected(false);
                }
                itemAnswer.setSelected(true);
                quizzAdapter.notifyDataSetChanged();
                tvSubmit.setEnabled(true);
                tvSubmit.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onMenuClick(int position, ItemAnswer itemAnswer) {

            }

            @Override
            public void onShareClick(int position, ItemAnswer itemAnswer) {

            }
        });
        // Submit starts disabled and greyed out, and is enabled only after an answer is tapped.
        tvSubmit.setEnabled(false);
        tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index equals the size only after the last question has been checked, when the
                // button reads "Retake"; this branch clears every selection, zeroes the scores and
                // goes back to the first question.
                if (index == itemListening.getListQuestion().size()) {
                    for (ItemQuestion itemQuestion : itemListening.getListQuestion()) {
                        for (ItemAnswer rs : itemQuestion.getListAnswer()) {
                            rs.setSelected(false);
                        }
                        correctCount = 0;
                        wrongCount = 0;
                        index = 0;
                        ItemQuestion item = itemListening.getListQuestion().get(index);
                        bindData(item);
                    }
                    tvSubmit.setText("Check Answer");
                    tvCorrect.setText(":" + correctCount);
                    tvWrong.setText(":" + wrongCount);
                    stateSubmit = true;
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));

                } else {
                    if (stateSubmit) {
                        boolean isCorrect = false;
                        // Counts as correct only if a selected answer has result 1; no selection,
                        // or a selected answer with any other result, counts as wrong.
                        for (ItemAnswer rs : currentQuestion.getListAnswer()) {
                            if (rs.isSelected()) {

                                if (rs.getResult() == 1) {
                                    correctCount = correctCount + 1;
                                    tvCorrect.setText(":" + correctCount);
                                    isCorrect = true;
                                    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_quizz);
                                    tvCorrect.startAnimation(anim);
                                    break;
                                }
                            }
                        }
                        if (!isCorrect) {
                            wrongCount = wrongCount + 1;
                            tvWrong.setText(":" + wrongCount);
                            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_quizz);
                            tvWrong.startAnimation(anim);

                        }
                        // index is advanced right after the check, while the checked question
                        // stays on screen; the Next tap then binds the question at the new index.
                        index += 1;
                        tvSubmit.setText("Next >>");
                    } else {
                        ItemQuestion item = itemListening.getListQuestion().get(index);
                        bindData(item);
                        tvSubmit.setText("Check Answer");
                        tvSubmit.setEnabled(false);
                        tvSubmit.setTextColor(getResources().getColor(R.color.disable_submit));
                    }
                    // Flips between the check and next states. For example, with 3 questions:
                    // check at index 0 moves index to 1, then Next shows "2/3", and so on.
                    stateSubmit = !stateSubmit;
                    // After the third check in that example, index becomes 3, which equals the
                    // size, so the button turns into "Retake" instead of "Next >>".
                    if (index == itemListening.getListQuestion().size()) {
                        tvSubmit.setText("Retake");
                        tvSubmit.setEnabled(true);
                        // The stored score is overwritten only when this run has strictly more
                        // correct answers than the saved best; the wrong count is saved alongside
                        // it so both describe the same run. A tie leaves the earlier record in
                        // place.
                        if (correctCount > Pref.getInt("PREF_QUIZ_CORRECT" + itemListening.getListeningId(), 0)) {//user best score
                            Pref.putInt("PREF_QUIZ_CORRECT" + itemListening.getListeningId(), correctCount);
                            Pref.putInt("PREF_QUIZ_WRONG" + itemListening.getListeningId(), wrongCount);
                        }
                    }
                }

            }
        });

    }


    /**
     * Makes itemQuestion current, copies its answers into the adapter's list and shows "index + 1
     * / total", so index must already point at this question.
     */
    private void bindData(ItemQuestion itemQuestion) {
        currentQuestion = itemQuestion;
        listAnswer.clear();
        listAnswer.addAll(itemQuestion.getListAnswer());
        tvQuestion.setText(itemQuestion.getQuestionName());
        quizzAdapter.notifyDataSetChanged();
        tvCurrent.setText((index + 1) + "/" + itemListening.getListQuestion().size());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
