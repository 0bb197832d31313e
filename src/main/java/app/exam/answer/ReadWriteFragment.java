/*
 * Shows a question made of sub-questions, each with selectable options, and can play an audio file
 * for type "11" questions. initViews reads the question and its ids from the arguments.
 * initListeners fills in the title, binds one row per sub-question and, for type "11" with a
 * non-empty answer field, sends a file-info request as request 100. The reply to that request
 * builds a MediaPlayer, and progressUpdater, posted through handler, moves the seek bar to the
 * player's position. Selections are kept as isAnswer flags on each sub-question's options, and
 * submitAnswers sends one request 200 per sub-question, calling the SubmitCallback once all of
 * them have succeeded.
 */
package app.exam.answer;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvalin.hexue.entity.ExamAnswerBean;
import com.obvalin.hexue.entity.ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.OptionsBean;
import com.obvalin.hexue.entity.ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean.StuSubQuestionBean;
import com.obvalin.hexue.view.LinearLayoutForListView;
import com.obvalin.hexuezaixian.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.AnswerOptionAdapter;
import app.base.BaseFragment;
import app.core.ListUtils;
import app.util.HtmlUtils;

public class ReadWriteFragment extends BaseFragment {
    public TextView                                     titleView;
    public TextView                                     indexView;
    public LinearLayoutForListView	                	optionList;
    public View										    mediaLayout;
    public Button										playButton;
    public SeekBar										seekBar;
    /**
     * Null until request 100 succeeds, and set back to null if its data source cannot be set;
     * progressUpdater is posted only from a start, when the player exists.
     */
    public MediaPlayer									mediaPlayer;

    /**
     * Set by submitAnswers and called from onSuccess once the reply for the last sub-question has
     * been counted.
     */
    public SubmitCallback                               listener;
    public String										bigQuestionId;
    public String										questionId;
    public String										questionType;
    /**
     * Shared by ReadWriteAdapter and submitAnswers: the adapter writes isAnswer flags into these
     * beans and submitAnswers reads them back.
     */
    public List<StuSubQuestionBean>                     subQuestions;
    public String                                       paperId;
    public String                                       index;
    public ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean question;

    /**
     * Counts request 200 successes for the current submit and is reset to 0 at the start of each
     * submitAnswers.
     */
    public int                                          answeredCount   = 0;

    @Override
    public void initListeners() {
        if (question == null)
            return;

        questionId = question.id;
        questionType = question.questionType;

        // For this type, question.answer holds a file name, sent as fileName; only then is the
        // audio area that initViews hid shown again.
        if ("11".equals(questionType) &&
                ListUtils.isStringNotEmpty(question.answer)) {
            mediaLayout.setVisibility(View.VISIBLE);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("fileName", question.answer);
            requestWithLoading(100, "/file/getFileInfo", paramMap, ExamAnswerBean.class);
        }

        indexView.setText(HtmlUtils.label(questionType));
        titleView.setText(Html.fromHtml(index + ".&ensp;" + HtmlUtils.decode(question.title) +
                "&ensp;&ensp;<font color = '#999999'>(共" + question.totalScore + "分)</font>"));

        // With an empty list no adapter is set, and submitAnswers returns without sending
        // anything.
        subQuestions = question.stuSubQuestion;

        if (ListUtils.isListNotEmpty(subQuestions))
            optionList.setAdapter(new ReadWriteAdapter());
    }

    @Override
    public void onInvisible() {
        // When the fragment is hidden, this pauses playback if it runs, stops the once-a-second
        // progress updates and resets the button label to play.
        if (playButton != null && mediaPlayer != null) {
            playButton.setText("播放");
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            handler.removeCallbacks(progressUpdater);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // The player exists only after request 100 succeeds, and the button is off until it is
            // prepared, so taps before that do nothing.
            if (null == mediaPlayer)
                return;
            // A playing player is paused and its updates stop; otherwise playback starts and the
            // first progress update is posted one second later.
            if (mediaPlayer.isPlaying()) {
                playButton.setText("播放");
                mediaPlayer.pause();
                handler.removeCallbacks(progressUpdater);
            } else {
                playButton.setText("暂停");
                mediaPlayer.start();
                handler.postDelayed(progressUpdater, 1000);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideLoading();
        loaded = true;
        // Request 100 is the file-info reply for the audio. Request 200 is the reply to one
        // sub-question's submit.
        if (requestCode == 100) {
            // The reply to request 100 is parsed as ExamAnswerBean, and its data.downloadUrl is
            // used as the player's source.
            String url = ((ExamAnswerBean)data).data.downloadUrl;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);//不循环
            // The button stays off until onPrepared, so a tap cannot start an unprepared player.
            playButton.setEnabled(false);
            try {
                mediaPlayer.setDataSource(url);//设置数据来源
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            // Preparation runs in the background; onPrepared then sets the seek bar's range from
            // the duration in milliseconds and enables the button.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playButton.setText("播放");
                    handler.removeCallbacks(progressUpdater);
                    seekBar.setProgress(0);
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    seekBar.setMax(mp.getDuration());
                    seekBar.setProgress(mp.getCurrentPosition());
                    playButton.setEnabled(true);
                }
            });

            /**进度条监听事件**/
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) { }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mediaPlayer != null)
                        mediaPlayer.seekTo(seekBar.getProgress());
                }
            });
        } else if (requestCode == 200) {
            // Only successes are counted here; with 3 sub-questions the callback fires on the
            // third success.
            answeredCount++;
            if (answeredCount == subQuestions.size() && listener != null) {
                listener.onSubmitted();
            }
        }
    }

    /**
     * Stores the callback and sends one submit per sub-question, each with its own answer string
     * built from that sub-question's options.
     */
    public void submitAnswers(SubmitCallback listener) {
        this.listener = listener;
        if (ListUtils.isEmpty(subQuestions))
            return;

        // Reset so that a repeated submit counts its own replies from zero.
        answeredCount = 0;
        for (int i=0; i<subQuestions.size(); i++) {
            String answer = "";

            List<OptionsBean> options = subQuestions.get(i).options;

            if (ListUtils.isListNotEmpty(options)) {
                for (OptionsBean optionsBean : options) {
                    // Only selected options count, and their sortOrder values are joined with
                    // commas: selecting options with sortOrder 1 and 3 gives "1,3," before
                    // trimming.
                    if (optionsBean.isAnswer)
                        answer = answer + optionsBean.sortOrder + ",";
                }
            }

            // Cuts the trailing comma, so "1,3," becomes "1,3"; with nothing selected the answer
            // stays empty.
            if (ListUtils.isStringNotEmpty(answer))
                answer = answer.substring(0, answer.lastIndexOf(","));

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("paperId", paperId);
            paramMap.put("bigQuestionId", bigQuestionId);
            paramMap.put("questionId", questionId);
            // Each request names its own sub-question, while the paper, big-question and question
            // ids are the same for all of them.
            paramMap.put("subQuestionId", subQuestions.get(i).id);
            paramMap.put("answer", answer);
            requestMap(200, "/submit/doExamPaperSubAnswer", paramMap);
        }
    }

    @Override
    public void initData() {
    	
    }

    @Override
    public void initViews(View v) {
        indexView = findView(R.id.tv_question_index);
        titleView = findView(R.id.tv_title);
        optionList = findView(R.id.lv_question);
        mediaLayout = findView(R.id.ll_media);
        // Hidden until initListeners finds a type "11" question with a file name.
        mediaLayout.setVisibility(View.GONE);
        seekBar = findView(R.id.seekbar);
        playButton = findClickable(R.id.btn_start);

        Bundle data = getArguments();
        if (data != null) {
            index = data.getString("index");
            bigQuestionId = data.getString("bigQuestionId");
            paperId = data.getString("paperId");
            question = (ExamAnswerBean.DataBean.StuPaperMongoBean.BigQuestionsBean.StuQuestionsBean) data.getSerializable("data");
        }
    }

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_read_write, null);
    }

    /**
     * Stops playback if it is running and releases the player when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Copies the player's position onto the seek bar and reposts itself every second, until a
     * pause, completion or hide removes it.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * One row per sub-question, each with its own nested option list.
     */
    public class ReadWriteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return subQuestions != null ? subQuestions.size() : 0;
        }

        @Override
        public StuSubQuestionBean getItem(int position) {
            return ListUtils.isListNotEmpty(subQuestions) ? subQuestions.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReadWriteHolder holder;
            if (convertView == null ) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_read_write, null);
                holder = new ReadWriteHolder();
                holder.titleView = convertView.findViewById(R.id.tv_title);
                holder.optionList = convertView.findViewById(R.id.lv_option);
                convertView.setTag(holder);
            } else {
                holder = (ReadWriteHolder) convertView.getTag();
            }

            final StuSubQuestionBean subQuestion = getItem(position);
            if (subQuestion == null)
                return convertView;

            // Type "9" rows get no prefix; other types are prefixed with the lowercased entry of
            // array_answer_index at the row's position. After that come the decoded title, the
            // type label and the score in grey.
            String[] questionIndex = getResources().getStringArray(R.array.array_answer_index);
            if ("9".equals(questionType)) {
                holder.titleView.setText(Html.fromHtml(HtmlUtils.decode(subQuestion.title) +
                    "&ensp;&ensp;(" + HtmlUtils.label(subQuestion.subQuestionType) + ")&ensp;&ensp;" +
                    "<font color = '#999999'>(" + subQuestion.totalScore + "分)</font>"));
            } else {
                holder.titleView.setText(Html.fromHtml(questionIndex[position].toLowerCase() +
                    ".&ensp;" + HtmlUtils.decode(subQuestion.title) + "&ensp;&ensp;(" +
                    HtmlUtils.label(subQuestion.subQuestionType) + ")&ensp;&ensp;<font color = '#999999'>(" +
                    subQuestion.totalScore + "分)</font>"));
            }

            final String type = subQuestion.subQuestionType;
            // A missing option list is replaced on the bean itself, so the options added below are
            // the ones submitAnswers later reads.
            if (subQuestion.options == null)
                subQuestion.options = new ArrayList<>();

            final List<OptionsBean> options = subQuestion.options;
            // True/false questions get two fixed options, on the first bind, marked as saved
            if ("3".equals(type) && options.isEmpty()) {
                // sortOrder "1" is the true choice and "0" the false one, so a saved stuAnswer "0"
                // marks the second option and a later submit sends "0".
                OptionsBean trueOption = new OptionsBean();
                trueOption.content = "正确";
                trueOption.sortOrder = "1";
                OptionsBean falseOption = new OptionsBean();
                falseOption.content = "错误";
                falseOption.sortOrder = "0";

                trueOption.isAnswer = "1".equals(subQuestion.stuAnswer);
                falseOption.isAnswer = "0".equals(subQuestion.stuAnswer);

                options.add(trueOption);
                options.add(falseOption);
            } else if (!"3".equals(type) && !ListUtils.isStringNotEmpty(subQuestion.stuAnswer)) {
                // Clears earlier selections each time a row without a saved answer is bound.
                for (OptionsBean bean : options) {
                    bean.isAnswer = false;
                }
            }

            // Each bind builds a fresh AnswerOptionAdapter over the same list, so flags set
            // earlier are drawn again.
            holder.optionList.setAdapter(new AnswerOptionAdapter(context, options));
            holder.optionList.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
                @Override
                public void onItemClick(LinearLayoutForListView parent, View v, int position) {
                    // Types "1" and "3" allow one selected option; other types toggle only the clicked one
                    for (int i=0; i<options.size(); ++i) {
                        // For type "1" with the second option selected, tapping the third clears
                        // the second and selects the third; tapping a selected option again clears
                        // it and leaves none selected.
                        if ("1".equals(type) || "3".equals(type)) {
                            if (i == position && !options.get(i).isAnswer) {
                                options.get(i).isAnswer = true;
                            } else {
                                options.get(i).isAnswer = false;
                            }
                        } else {
                            // Other types flip just the tapped option, so several can be selected
                            // at once: tapping the first and third options selects both.
                            if (i == position) {
                                if (!options.get(position).isAnswer)
                                    options.get(position).isAnswer = true;
                                else
                                    options.get(position).isAnswer = false;
                            }
                        }
                    }

                    // Redraws the options from the changed flags.
                    parent.getAdapter().notifyDataSetChanged();
                }
            });

            return convertView;
        }

        public class ReadWriteHolder {
            public TextView                 titleView;
            public LinearLayoutForListView  optionList;
        }
    }
}
