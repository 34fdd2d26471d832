/*
 * Runs a grammar quiz. It loads the questions for a task, or every favorited task question when
 * the intent's "favorite" extra is 1, shuffles them, and shows one TaskDetailFragment per question
 * in a swipeable pager. Each fragment calls back through ControlClickListener to change pages, get
 * the current question and trigger scoring. Scoring fills an arc and a 0–5 star rating, saved per
 * task. The check view lists results whose rows jump back to their page, and retake clears every
 * answer and returns to page 0. A favorite button mirrors the current question's favorite flag and
 * writes changes to the database.
 */
package storm.daily.english.activity.grammar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.Collections;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.adapter.ResultTaskAdapter;
import storm.daily.english.adapter.ViewPagerGameAdapter;
import storm.daily.english.fragment.TaskDetailFragment;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.model.question.ItemAnswer;
import storm.daily.english.model.question.ItemQuestion;
import storm.daily.english.utils.AdsUtils;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;
import storm.daily.english.view.CustomViewPager;

public class TaskDetailActivity extends BaseActivity implements TaskDetailFragment.ControlClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    ViewPagerGameAdapter adapter;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;
    @BindView(R.id.lnlResult)
    LinearLayout lnlResult;
    @BindView(R.id.arc_progress)
    ArcProgress arc_progress;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.btnFavorite)
    LikeButton btnFavorite;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    @BindView(R.id.tvRetake)
    TextView tvRetake;
    @BindView(R.id.adViewContainer)
    LinearLayout adViewContainer;
    @BindView(R.id.recyclerResult)
    RecyclerView recyclerResult;
    @BindView(R.id.lnlListResult)
    LinearLayout lnlListResult;
    @BindView(R.id.lnlNodata)
    LinearLayout lnlNodata;
    @BindView(R.id.imgShowList)
    ImageView imgShowList;
    @BindView(R.id.tvRetake1)
    TextView tvRetake1;

    /**
     * Stays null in favorite mode; onCheckResult saves a rating only when it is set.
     */
    ItemTopicGrammarTask itemTopicGrammarTask;
    /**
     * Shuffled once in onCreate. Its order is the page order that the counter, scoring and the
     * result list rely on.
     */
    List<ItemQuestion> listQuestion;


    Activity activity = TaskDetailActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Favorite mode ignores any task item and loads questions from the favorites query
        // instead.
        if (getIntent() != null && getIntent().getIntExtra("favorite", 0) == 1) {
            listQuestion = DatabaseHandler.getListQuestionTaskFavorite(1);
            tvTitle.setText("FAVORITE");
        } else {
            itemTopicGrammarTask = (ItemTopicGrammarTask) getIntent().getSerializableExtra("item");
            tvTitle.setText(itemTopicGrammarTask.getName());
            listQuestion = DatabaseHandler.getListQuestionTask(itemTopicGrammarTask.getId());
        }
        // With no questions the empty-state layout is shown, but setup still continues with zero
        // pages.
        if (listQuestion.size() == 0) {
            lnlNodata.setVisibility(View.VISIBLE);
        }

        // Shuffling before the fragments are built gives a new question order each time the screen
        // opens.
        Collections.shuffle(listQuestion);
        adapter = new ViewPagerGameAdapter(getSupportFragmentManager());

        int i = 0;
        // Questions that are null or have no answer list get no page, and i counts only the pages
        // actually created, so each fragment's index equals its page position.
        for (ItemQuestion item : listQuestion) {
            if (item != null && item.getListAnswer() != null) {
                TaskDetailFragment questionFragment = TaskDetailFragment.newInstance(item, i++);
                questionFragment.setOnItemClickListener(TaskDetailActivity.this);
                adapter.addFragment(questionFragment, "");
            }
        }

        viewPager.setAdapter(adapter);
        // Keeps every page alive, so each fragment's answer state survives swiping away and back.
        viewPager.setOffscreenPageLimit(listQuestion.size());

        adapter.notifyDataSetChanged();
        viewPager.setPagingEnabled(true);

        // The bar is 1-based: the first page shows progress 1 of the page count.
        progressBar.setMax(adapter.getCount());
        progressBar.setProgress(1);
        tvCurrent.setText("1/" + listQuestion.size());
        // The size check keeps an empty list from being indexed.
        btnFavorite.setLiked(listQuestion.size() > 0 && listQuestion.get(0).getFavorite() == 1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any swipe hides the result list overlay.
                lnlListResult.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    tvCurrent.setText((position + 1) + "/" + listQuestion.size());
                    progressBar.setProgress(position + 1);
                    // The favorite button follows the question of the newly selected page.
                    TaskDetailFragment f = (TaskDetailFragment) adapter.getItem(position);
                    if (f.itemQuestion != null && f.itemQuestion.getFavorite() == 1) {
                        btnFavorite.setLiked(true);
                    } else {
                        btnFavorite.setLiked(false);
                    }
                } catch (Exception e) {
                    // Failures are logged instead of crashing the page change.
                    TrackerUtils.logException(e);
                }
            }
        });

        btnFavorite.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                try {
                    // Sets the current page's question favorite flag to 1 and writes it to the
                    // database; unLiked does the same with 0.
                    TaskDetailFragment f = (TaskDetailFragment) adapter.getItem(viewPager.getCurrentItem());
                    if (f.itemQuestion != null) {
                        f.itemQuestion.setFavorite(1);
                        DatabaseHandler.updateGrammarTaskFavorite(f.itemQuestion);
                    }
                } catch (Exception e) {
                    TrackerUtils.logException(e);
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                try {
                    TaskDetailFragment f = (TaskDetailFragment) adapter.getItem(viewPager.getCurrentItem());
                    if (f.itemQuestion != null) {
                        f.itemQuestion.setFavorite(0);
                        DatabaseHandler.updateGrammarTaskFavorite(f.itemQuestion);
                    }
                } catch (Exception e) {
                    TrackerUtils.logException(e);
                }
            }
        });

        // The arc's maximum is the question count, so a full arc means every question is correct.
        arc_progress.setMax(listQuestion.size());
        arc_progress.setSuffixText("/" + listQuestion.size());

        tvRetake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears each question's correctness and each answer's answered and selected
                // state, so the pages show as unanswered again.
                for (ItemQuestion question : listQuestion) {
                    question.setCorrect(false);
                    for (ItemAnswer answer : question.getListAnswer()) {
                        answer.setAnswered(false);
                        answer.setSelected(false);
                    }
                }
                lnlResult.setVisibility(View.GONE);
                lnlListResult.setVisibility(View.GONE);
                viewPager.setCurrentItem(0);
                // Page 0 may already be the current page, which selects nothing: reset the counter here.
                tvCurrent.setText("1/" + listQuestion.size());
                progressBar.setProgress(1);
                adapter.notifyDataSetChanged();
                // Asks each question fragment to redraw with its now-cleared answers.
                for (Fragment f : adapter.getArrFragments()) {
                    if (f instanceof TaskDetailFragment) {
                        ((TaskDetailFragment) f).notifyDataSetChanged();
                    }
                }
                imgShowList.setVisibility(View.GONE);
                // Brings back the favorite button that onCheckResult hid.
                btnFavorite.setVisibility(View.VISIBLE);
            }
        });

        tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnlListResult.setVisibility(View.VISIBLE);
                lnlResult.setVisibility(View.GONE);
                imgShowList.setVisibility(View.VISIBLE);
                // A fresh result adapter is built on each tap from the current state of the
                // questions.
                ResultTaskAdapter adapter = new ResultTaskAdapter(activity, listQuestion);
                recyclerResult.setLayoutManager(new LinearLayoutManager(activity));
                recyclerResult.setAdapter(adapter);
                adapter.setOnItemClickListener(new ResultTaskAdapter.OnItemClickListener() {
                    @Override
                    public void onMenuClick(int position, ItemQuestion item) {

                    }

                    @Override
                    public void onItemClick(int position, ItemQuestion item) {
                        // Row position is used as the page position, so tapping a row animates
                        // back to that question.
                        viewPager.setCurrentItem(position, true);
                    }

                    @Override
                    public void onShareClick(int position, ItemQuestion item) {

                    }
                });
            }
        });

        imgShowList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lnlListResult.getVisibility() == View.GONE) {
                    lnlListResult.setVisibility(View.VISIBLE);
                } else {
                    lnlListResult.setVisibility(View.GONE);
                }
            }
        });
        // The same clock-parity swap of the two ad types used on the document reading screen.
        if (System.currentTimeMillis() % 2 == 0) {
            initAdAndShowImmediate(AdsUtils.TYPE_FB);
            AdsUtils.addBanner(activity, AdsUtils.TYPE_ADMOB, adViewContainer);
        } else {
            AdsUtils.addBanner(activity, AdsUtils.TYPE_FB, adViewContainer);
            initAdAndShowImmediate(AdsUtils.TYPE_ADMOB);
        }

        tvRetake1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second retake control reuses the first one's handler by simulating a click.
                tvRetake.performClick();
            }
        });
    }

    @Override
    public void onNext(ItemQuestion item, int position) {
        // Moves one page on from the pager's current item, not from the position argument.
        // ViewPager clamps a request past the last page.
        if (position < adapter.getCount())
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    @Override
    public void onPrevious(ItemQuestion item, int position) {
        // Stays put when the reporting question is the first one.
        if (position != 0)
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    @Override
    public void onCheckResult() {
        // Shows the result panel and hides the favorite button until a retake shows it again.
        lnlResult.setVisibility(View.VISIBLE);
        btnFavorite.setVisibility(View.GONE);
        tvCurrent.setText("Result");

        int number = 0;
        for (ItemQuestion item : listQuestion) {
            if (item.isCorrect()) number++;
        }
        arc_progress.setProgress(number);
        ratingBar.setIsIndicator(true);
        // Scales the score to five stars. Casting to float before dividing keeps the fraction: for
        // example, 7 correct of 10 gives 35 / 10 = 3.5 stars.
        ratingBar.setRating((float) (number * 5) / (listQuestion.size()));

        // Saved under a key ending in the task id. Favorite mode has no task, so its score is not
        // saved.
        if (itemTopicGrammarTask != null)
            Pref.putFloat("PREF_RATEING_GRAMMAR_TASK_" + itemTopicGrammarTask.getId(), (float) (number * 5) / (listQuestion.size()));
    }

    @Override
    public int getMaxCount() {
        // Counts pages, which can be fewer than the questions when some were skipped for having no
        // answers.
        return adapter.getCount();
    }

    @Override
    public ItemQuestion getCurrentQuestiom() {
        // The current question is the one held by the selected page's fragment.
        return ((TaskDetailFragment) adapter.getItem(viewPager.getCurrentItem())).itemQuestion;
    }

}
