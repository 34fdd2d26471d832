/*
 * Shows one multiple-choice question with its answers in a list, its text and its explanation, and
 * lets the user answer it once. The question and its position come from the arguments, or from the
 * host's ControlClickListener when the question is missing or has no answers. After the first tap
 * every answer is locked, correctness is recorded on the question, and the navigation controls
 * appear; the host decides what next, previous and check result do. The listener must be set
 * before the view is created and before an answer is tapped, since both of those paths call it
 * without a null check.
 */
package storm.daily.english.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.adapter.AnwserTaskAdapter;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.TrackerUtils;

public class TaskDetailFragment extends Fragment {


    /**
     * Argument keys: the first holds the question as a Serializable, and the second holds its
     * zero-based position among the questions.
     */
    public static String ARG_PARAM1 = "ARG_PARAM1";
    public static String ARG_PARAM2 = "ARG_PARAM2";

    /**
     * Taken from the arguments in onCreate, or from the listener in initData.
     */
    public ItemQuestion itemQuestion;
    public int index;
    @BindView(R.id.recyclerQuestion)
    RecyclerView recyclerQuestion;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.tvQuestion)
    TextView tvQuestion;
    AnwserTaskAdapter adapter;
    /**
     * Answer rows shared with the adapter; the same objects are marked answered and selected in
     * place.
     */
    List<ItemAnswer> list;
    @BindView(R.id.tvNext)
    ImageView imgNext;
    @BindView(R.id.tvCheckResult)
    TextView tvCheckResult;
    @BindView(R.id.tvPrevious)
    ImageView imgPrevious;

    Activity activity;

    public TaskDetailFragment() {

    }

    public static TaskDetailFragment newInstance(ItemQuestion itemQuestion, int index) {
        TaskDetailFragment fragment = new TaskDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, itemQuestion);
        args.putInt(ARG_PARAM2, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restored from the arguments in onCreate, so they are available again when the
            // framework recreates the fragment.
            itemQuestion = (ItemQuestion) getArguments().getSerializable(ARG_PARAM1);
            index = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_task_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before initData touches the list, labels and buttons.
        ButterKnife.bind(this, view);
        initData();
    }

    private void initData() {
        // Any failure while getting the answers, such as a missing listener, leaves the list empty
        // and logs the exception.
        try {
            if (itemQuestion != null && itemQuestion.getListAnswer() != null) {
                list = itemQuestion.getListAnswer();
            } else {
                // With no usable question argument, the question and its answers come from the
                // listener's current question. This requires the listener to be set before the view
                // is created; without it the answer list is left empty.
                itemQuestion = onItemClickListener.getCurrentQuestiom();
                list = itemQuestion.getListAnswer();
            }
        } catch (Exception ex) {
            list = new ArrayList<>();
            TrackerUtils.logException(ex);
            imgNext.performClick();
        }
        recyclerQuestion.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AnwserTaskAdapter(activity, list);
        recyclerQuestion.setAdapter(adapter);
        tvInfo.setText(itemQuestion.getExplanation());
        tvQuestion.setText(itemQuestion.getQuestionName());
        adapter.setOnItemClickListener(new AnwserTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ItemAnswer itemAnswer) {
                // Only the first tap counts; afterwards every answer is marked answered, so later
                // taps do nothing.
                if (!itemAnswer.isAnswered()) {
                    // The result is a one-based answer number compared with the zero-based row, so
                    // a result of 2 matches a tap on row 1. A wrong tap leaves the correct flag
                    // untouched.
                    if (itemAnswer.getResult() == position + 1) {
                        itemQuestion.setCorrect(true);
                    }
                    // The tapped row is marked selected, then all rows are locked and the list is
                    // redrawn.
                    itemAnswer.setSelected(true);
                    for (ItemAnswer i : list) {
                        i.setAnswered(true);
                    }
                    adapter.notifyDataSetChanged();
                    imgNext.setVisibility(View.VISIBLE);
                    imgPrevious.setVisibility(View.VISIBLE);
                    tvInfo.setVisibility(View.VISIBLE);
                    // The first question hides previous. The last one, whose index equals
                    // getMaxCount() minus one (index 9 of 10), hides next and shows check result
                    // instead.
                    if (TaskDetailFragment.this.index == 0) {
                        imgPrevious.setVisibility(View.GONE);
                    }
                    if (TaskDetailFragment.this.index == onItemClickListener.getMaxCount() - 1) {
                        imgNext.setVisibility(View.GONE);
                        tvCheckResult.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onMenuClick(int position, ItemAnswer itemAnswer) {

            }

            @Override
            public void onShareClick(int position, ItemAnswer itemAnswer) {

            }
        });
        // Navigation passes the current question and index to the host; without a listener these
        // taps do nothing.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onNext(itemQuestion, index);
                }
            }
        });

        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onPrevious(itemQuestion, index);
                }
            }
        });
        tvCheckResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCheckResult();
                }
            }
        });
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

    /**
     * Host callbacks are not saved in the arguments, so a recreated fragment has none until the
     * host sets them again.
     */
    ControlClickListener onItemClickListener;

    public void setOnItemClickListener(ControlClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does nothing before the view is created, since adapter is still null. Afterwards it
     * refreshes the rows and hides the explanation, both navigation buttons and check result.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            tvInfo.setVisibility(View.GONE);
            imgNext.setVisibility(View.GONE);
            imgPrevious.setVisibility(View.GONE);
            tvCheckResult.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host to move between questions, open the result, give the question count
     * used to spot the last question, and supply the question when the arguments lack one.
     */
    public interface ControlClickListener {
        void onNext(ItemQuestion itemQuestion, int index);

        void onPrevious(ItemQuestion itemQuestion, int index);

        void onCheckResult();

        int getMaxCount();

        ItemQuestion getCurrentQuestiom();
    }

}
