/*
 * Runs the voice-search overlay: a record button, sound waves, a "try saying" word list and layers
 * for no network, errors and too-short recordings. When the context is a LifecycleOwner the view
 * observes it. ON_START then fetches and initialises the speech assistant, and ON_STOP cancels
 * animations, pending row tasks and speech. setVoiceViewVisible(true, height) records the usable
 * height and animates the button in, while false resets every layer and stops speech.
 * requestRecord checks permissions before startRecording, which either shows the no-network layers
 * or starts the waves and the assistant. The static helpers switch layers for a given instance,
 * and showVoiceList posts its word rows through handler with staggered delays.
 */
package com.jd.lib.search.view.baseview.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.VoiceCallback;
import com.jd.lib.search.core.model.entity.Search.WordEntity;
import com.jd.lib.search.core.util.DimenUtils;
import com.jd.lib.search.core.util.TimerHandler;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.view.CommonView.SearchVoiceWaveLifecycleView;
import com.jd.lib.search.core.view.custom.VoiceButton;
import com.jd.wireless.sdk.intelligent.assistant.IntelligentAssistance;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音搜索界面
 */
public class VoiceSearchView extends RelativeLayout implements LifecycleObserver {

    /**
     * 回调
     */
    VoiceCallback callback;

    //语音助手实体类
    private IntelligentAssistance assistant;
    //动画
    private Animation showAnimation;
    /**
     * Loaded anew on every show; it is attached to the tip image only on the first show recorded
     * in preferences.
     */
    private Animation tipAnimation;
    //动画时间
    private static final int NEW_DELAY_TIME = 100;
    /**
     * The delay passed to postDelayed for word row i is CHANGE_WORD_DELAY_TIME + i * 3 *
     * NEW_DELAY_TIME, so rows 0, 1 and 2 are posted for 300, 600 and 900. The title slide lasts
     * NEW_DELAY_TIME * 10 = 1000 ms.
     */
    private static final int CHANGE_WORD_DELAY_TIME = 300;
    //UI状态
    private static final int STATE_TALKING = 1;

    int retryCount = 0;
    /**
     * Set by startRecording: false when the network check fails, true when recording starts.
     */
    boolean hasNetwork = false;

    //view是否显示
    boolean isHidden = true;

    //recognitionState 取值 0-待机 1-按住说话
    int recognitionState = 0;
    /**
     * Stays 0 when resources are null, and startRecording then leaves the container background
     * unchanged.
     */
    private int defaultBgColor;
    /**
     * Fallback phrases copied into wordEntities when that list is empty.
     */
    private String[] defaultWords;
    private List<WordEntity> wordEntities;
    /**
     * Set by setVoiceViewVisible; showVoiceList derives the room for word rows from it.
     */
    private int viewHeight;
    private int titleHeight;
    private int bottomHeight;
    double scale;
    String lastText;
    /************控件************/
    //浮层
    View voiceContainer;
    View voiceLayer;
    View loadingErrorLayer;
    LinearLayout voiceListLayout;
    RelativeLayout voiceContainerLayer;
    View progressLayer;
    TextView resultText;
    //按钮
    private VoiceButton voiceButton;
    private View voiceButtonView;
    //提示
    ImageView voiceTipImage;
    TextView gestureText;
    ImageView micImage;

    //无结果提示
    TextView noVoiceText;
    //录音时间太短
    View shortLayout;
    //波形
    private View waveLayout;
    SearchVoiceWaveLifecycleView wave1;
    SearchVoiceWaveLifecycleView wave2;
    SearchVoiceWaveLifecycleView wave3;

    /**
     * Carries the delayed word-row tasks; each start, list rebuild, hide, stop and detach clears
     * all its pending callbacks.
     */
    TimerHandler handler;

    /**
     * 显示提示文字并展示语音尝试list
     */
    static void showErrorText(VoiceSearchView view, String text) {
        // Error state: cancels the tip animation only while the tip image is visible. It hides the
        // progress, result and short-recording layers, stops the waves and puts text in
        // noVoiceText. It then rebuilds the word list with the larger height that subtracts only
        // titleHeight.
        if (view.voiceTipImage.getVisibility() == View.VISIBLE) {
            view.cancelAnimations();
            ViewUtils.makeInvisible(view.voiceTipImage);
        }
        ViewUtils.hideViews(
                view.gestureText,
                view.progressLayer,
                view.resultText,
                view.loadingErrorLayer,
                view.shortLayout
        );
        view.stopWaves();
        ViewUtils.resetViews(new View[]{});
        ViewUtils.setText(view.noVoiceText, text);
        view.showVoiceList(true);
    }

    /**
     * 检查录音权限，通过后开始录音
     */
    static void requestRecord(VoiceSearchView view) {
        // The context must be an Activity or the cast throws ClassCastException. The permission
        // check runs first and && short-circuits, so recording starts only when permissions are
        // already granted and the view is not hidden. The check still runs for a hidden view.
        if (view.getContext() != null && PermissionHelper.hasGrantedPermissions((Activity) view.getContext(),
                PermissionHelper.generateBundle("voicesearch", "SearchActivity", "startRecord"),
                new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"}, true, new RecordPermissionListener(view))
                && !view.isHidden) {
            view.startRecording();
        }
    }

    /**
     * Puts the state back to idle (0) and always returns 0.
     */
    static int resetRecognitionState(VoiceSearchView view) {
        view.recognitionState = 0;
        return 0;
    }

    /**
     * 显示录音时间太短
     */
    static void showShortTip(VoiceSearchView view) {
        // Unlike showErrorText, this also hides the voice layer, container layer, noVoiceText and
        // word list, and then shows shortLayout.
        if (view.voiceTipImage.getVisibility() == View.VISIBLE) {
            view.cancelAnimations();
            ViewUtils.makeInvisible(view.voiceTipImage);
        }
        ViewUtils.hideViews(
                view.gestureText,
                view.progressLayer,
                view.resultText,
                view.loadingErrorLayer,
                view.voiceLayer,
                view.voiceContainerLayer,
                view.noVoiceText,
                view.voiceListLayout
        );
        view.stopWaves();
        ViewUtils.showViews(view.shortLayout);
    }

    /**
     * 隐藏所有浮层
     */
    static void hideAllLayers(VoiceSearchView view) {
        ViewUtils.hideViews(
                view.gestureText,
                view.voiceLayer,
                view.voiceContainerLayer,
                view.noVoiceText,
                view.voiceListLayout,
                view.progressLayer,
                view.resultText,
                view.loadingErrorLayer,
                view.shortLayout
        );
        view.stopWaves();
        // Background 0 is fully transparent, undoing the colour startRecording sets.
        view.voiceContainer.setBackgroundColor(0);
    }

    public VoiceSearchView(Context context) {
        this(context, null);
    }

    public VoiceSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(R.layout.lib_search_search_voice_layout, this, true);

        // Without a LifecycleOwner context the lifecycle never calls initVoiceSDK or onStop, so
        // assistant stays null unless initVoiceSDK is called directly.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
        if (getContext().getResources() != null) {
            defaultBgColor = getContext().getResources().getColor(R.color.lib_search_color_F2ffffff);
            defaultWords = getContext().getResources().getStringArray(R.array.search_tip_default);
        }
        // Pixel heights that showVoiceList subtracts from viewHeight: titleHeight for the error
        // list, bottomHeight for the list shown while talking.
        titleHeight = DPIUtil.dip2px(55);
        bottomHeight = DPIUtil.dip2px(70);
        scale = DPIUtil.dip2px(16) / 15.00;
        /******************找控件******************/
        voiceContainer = findViewById(R.id.view_voice_container);
        voiceLayer = findViewById(R.id.voice_layer);
        loadingErrorLayer = findViewById(R.id.voice_loading_error_layout);

        //语音list layout
        voiceListLayout = (LinearLayout) findViewById(R.id.ll_voice_search);
        voiceContainerLayer = (RelativeLayout) findViewById(R.id.voice_container_layer);
        //语音转文字loading
        progressLayer = findViewById(R.id.rl_progress);
        voiceButton = (VoiceButton) findViewById(R.id.btn_voice);
        //提示view
        voiceTipImage = (ImageView) findViewById(R.id.img_voice_tip);
        micImage = (ImageView) findViewById(R.id.img_mic);
        gestureText = (TextView) findViewById(R.id.txt_gesture);
        //提示文字
        noVoiceText = (TextView) findViewById(R.id.tv_no_voice);
        //语音转文字的结果显示 textview
        resultText = (TextView) findViewById(R.id.tv_voice_result);
        //录音时间太短
        shortLayout = findViewById(R.id.layout_short);
        //语音波形图 layout
        waveLayout = findViewById(R.id.voice_wave);
        //语音波形图
        wave1 = (SearchVoiceWaveLifecycleView) findViewById(R.id.lib_voice_voiceWave1);
        wave2 = (SearchVoiceWaveLifecycleView) findViewById(R.id.lib_voice_voiceWave2);
        wave3 = (SearchVoiceWaveLifecycleView) findViewById(R.id.lib_voice_voiceWave3);
        voiceButtonView = findViewById(R.id.view_voice_button);
        voiceButton.setListener(new VoiceButtonListener(this));
        handler = new VoiceHandler(this, getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Passing null removes every pending callback and message, so posted word tasks cannot
            // run against a detached view.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on every ON_START, so the assistant is fetched and initialised again each time the
     * owner restarts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void initVoiceSDK() {
        // A failure is swallowed and assistant keeps its earlier value, null on first start; each
        // call on it is null-checked.
        try {
            assistant = IntelligentAssistance.getInstance();
        } catch (Exception e) {
            // SDK不可用时不初始化
        }
        if (assistant != null) {
            assistant.initSdk("", new VoiceSdkListener(this));
        }
    }

    public final void setWordEntities(List<WordEntity> wordEntities) {
        this.wordEntities = wordEntities;
    }

    /**
     * 开始录音
     */
    final void startRecording() {
        // Cancels word-row tasks from an earlier list before the state changes.
        handler.removeCallbacksAndMessages(null);

        //去掉语音按钮上的动画
        if (voiceTipImage.getVisibility() == View.VISIBLE) {
            if (tipAnimation != null && tipAnimation.hasStarted()) {
                tipAnimation.cancel();
                tipAnimation.reset();
            }
            voiceTipImage.clearAnimation();
            ViewUtils.makeInvisible(voiceTipImage);
        }

        if (defaultBgColor != 0) {
            voiceContainer.setBackgroundColor(defaultBgColor);
        }
        //按下状态的麦克风图标
        micImage.setBackgroundResource(R.drawable.lib_search_voice_icon_pressed);
        ViewUtils.hideViews(shortLayout, noVoiceText);
        //没有网络，结束录音
        if (!NetUtils.isNetworkAvailable()) {
            hasNetwork = false;
            if (voiceTipImage.getVisibility() == View.VISIBLE) {
                cancelAnimations();
                ViewUtils.makeInvisible(voiceTipImage);
            }
            //设置无网络下的UI
            ViewUtils.resetViews(
                    new View[]{}
            );
            ViewUtils.showViews(
                    gestureText,
                    voiceContainerLayer,
                    noVoiceText,
                    voiceListLayout,
                    loadingErrorLayer
            );
            //隐藏波形
            stopWaves();
        } else {
            //可以开始录音
            hasNetwork = true;
            // Only this branch moves to STATE_TALKING (1); setVoiceViewVisible(false) and
            // resetRecognitionState put it back to 0.
            recognitionState = STATE_TALKING;
            if (Log.D) {
                Log.d("VoiceSearView", "startRecord——recognitionState :" + recognitionState);
            }
            ViewUtils.hideViews(
                    loadingErrorLayer,
                    noVoiceText,
                    progressLayer,
                    resultText
            );
            ViewUtils.resetViews(new View[]{});
            ViewUtils.resetViews(new View[]{});

            //显示波形
            wave1.startVoiceWave(30);
            wave2.startVoiceWave(20);
            wave3.startVoiceWave(10);
            // false picks the list height that subtracts bottomHeight plus 31dp.
            showVoiceList(false);
            //调用语音输入
            if (assistant != null) {
                assistant.startSpeak();
                if (Log.D) {
                    Log.d("VoiceSearView", "startRecognition");
                }
            }
        }
    }

    /**
     * 显示语音尝试的list
     */
    private void showVoiceList(boolean longerTitle) {
        if (voiceListLayout == null || getContext() == null) {
            return;
        }
        // Rebuilds from scratch: old rows are removed and their pending tasks cancelled.
        voiceListLayout.removeAllViews();
        handler.removeCallbacksAndMessages(null);

        // voiceButtonView.getHeight() is 0 before layout, which leaves a larger height.
        int height = longerTitle
                ? viewHeight - titleHeight - voiceButtonView.getHeight()
                : viewHeight - bottomHeight - voiceButtonView.getHeight() - DPIUtil.dip2px(31f);
        if (Log.D) {
            Log.d("VoiceSearView", "showVoiceList —— height: " + height);
        }
        // Rows fit below the 40dp title at 28dp each, using integer division. Example: with 40dp =
        // 40px and 28dp = 28px, a height of 200 gives (200 - 40) / 28 = 5 rows. A height under 68
        // gives 0 or less, and the row loop never runs.
        int realWordNum = (height - DPIUtil.dip2px(40f)) / DPIUtil.dip2px(28f);
        /******************添加text******************/
        //「你可以试着说」
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DPIUtil.dip2px(40f)
        );
        TextView trySayTv = new TextView(getContext());
        trySayTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        trySayTv.setText(getResources().getString(R.string.lib_search_voice_try_say));
        trySayTv.setTextColor(getResources().getColor(R.color.lib_search_color_232326));
        trySayTv.setLayoutParams(titleParams);
        trySayTv.setGravity(Gravity.CENTER);
        // The title slides in from one screen width to the left over 1000 ms.
        ObjectAnimator
                .ofFloat(trySayTv, "translationX", -DimenUtils.getScreenWidth(), 0)
                .setDuration(NEW_DELAY_TIME * 10)
                .start();
        //添加tv至layout
        voiceListLayout.addView(trySayTv, titleParams);

        //添加语音尝试text
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DPIUtil.dip2px(28f)
        );
        // Defaults are written into wordEntities itself, so they stay for later calls until
        // setWordEntities replaces the list. Nothing is added when defaultWords is null or empty.
        if (wordEntities == null) {
            wordEntities = new ArrayList<>();
        }
        //配置默认
        if (wordEntities.isEmpty()) {
            if (defaultWords != null && defaultWords.length > 0) {
                for (String object : defaultWords) {
                    WordEntity entity = new WordEntity();
                    entity.string = object;
                    wordEntities.add(entity);
                }
            }
        }
        int maxNum = Math.min(realWordNum, wordEntities.size());
        for (int i = 0; i < maxNum; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            textView.setText(wordEntities.get(i).string);
            textView.setTextColor(getResources().getColor(R.color.lib_search_color_232326));
            textView.setGravity(Gravity.CENTER);
            // Rows fade with position: alpha is 0.8, 0.6 and 0.4 for rows 0 to 2, then 0.4 for the
            // rest.
            if (i <= 2) {
                textView.setAlpha(1.0f - 0.2f * (i + 1));
            } else {
                textView.setAlpha(0.4f);
            }
            textView.setLayoutParams(params);

            VoiceWordTask task = new VoiceWordTask(this, textView, params);
            handler.postDelayed(task, CHANGE_WORD_DELAY_TIME + i * NEW_DELAY_TIME * 3);
        }
    }

    /**
     * 停止波形
     */
    final void stopWaves() {
        ViewUtils.hideViews(
                wave1, wave2, wave3,
                waveLayout
        );
        wave1.stopVoiceWave();
        wave2.stopVoiceWave();
        wave3.stopVoiceWave();
    }

    public final void setCallback(VoiceCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置隐藏搜索view
     *
     * @param show 是否需要显示
     */
    public final void setVoiceViewVisible(boolean show, int height) {
        // height is kept even when hiding, and showVoiceList later sizes the word list from it.
        viewHeight = height;
        isHidden = !show;
        if (show) {
            ViewUtils.showViews(voiceButtonView);
            // The tip image shows only while the voice_tip_show preference is false. The first
            // show below sets it true and attaches the tip animation, so the tip plays on the
            // first show only.
            if (!CommonUtil.getBooleanFromPreference("voice_tip_show", false)) {
                ViewUtils.showViews(voiceTipImage);
            }
            // Cancels any running animations before replacing them with freshly loaded ones.
            if (showAnimation != null && showAnimation.hasStarted()) {
                showAnimation.cancel();
                showAnimation.reset();
            }
            if (tipAnimation != null && tipAnimation.hasStarted()) {
                tipAnimation.cancel();
                tipAnimation.reset();
            }
            if (getContext() != null) {
                showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lib_search_voice_button);
                tipAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.lib_search_voice_tip);
                tipAnimation.setAnimationListener(new VoiceTipAnimationListener(this));
                // The tip animation begins 300 ms after it starts.
                tipAnimation.setStartOffset(300L);
            }
            voiceButtonView.clearAnimation();
            voiceTipImage.clearAnimation();
            if (!CommonUtil.getBooleanFromPreference("voice_tip_show", false)) {
                CommonUtil.putBooleanToPreference("voice_tip_show", true);
                voiceTipImage.setAnimation(tipAnimation);
            }
            voiceButtonView.setAnimation(showAnimation);
            // Bottom padding trims the content to the given height: a view 1000px tall shown with
            // height 800 gets 200px of bottom padding.
            setPadding(0, 0, 0, getHeight() - height);
        } else {
            // Hiding resets to idle and tears down every layer and the waves. It also clears the
            // background, stops speech and drops pending row tasks.
            recognitionState = 0;
            //去掉语音按钮上的动画
            if (voiceTipImage.getVisibility() == View.VISIBLE) {
                cancelAnimations();
                ViewUtils.makeInvisible(voiceTipImage);
            }
            ViewUtils.makeInvisible(voiceButtonView);
            ViewUtils.hideViews(
                    gestureText,
                    voiceLayer,
                    voiceContainerLayer,
                    noVoiceText,
                    voiceListLayout
            );
            stopWaves();
            ViewUtils.hideViews(
                    progressLayer,
                    resultText,
                    loadingErrorLayer,
                    shortLayout
            );
            //释放录音
            voiceContainer.setBackgroundColor(0);
            stopSpeak();
            cancelHandler();
        }
    }

    final void cancelAnimations() {
        // Only animations that have started are cancelled and reset; both views' animations are
        // cleared either way.
        if (showAnimation != null && showAnimation.hasStarted()) {
            showAnimation.cancel();
            showAnimation.reset();
        }
        if (tipAnimation != null && tipAnimation.hasStarted()) {
            tipAnimation.cancel();
            tipAnimation.reset();
        }
        voiceButtonView.clearAnimation();
        voiceTipImage.clearAnimation();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        cancelAnimations();
        cancelHandler();
        stopSpeak();
    }

    final void stopSpeak() {
        if (assistant != null) {
            assistant.stopSpeak();
        }
    }

    final void cancelHandler() {
        handler.removeCallbacksAndMessages(null);
    }

}
