/*
 * A voice-search overlay that drives a speech-recognition SDK and switches among recording
 * (animated waves plus a suggestion list), offline error, "no voice" and short layouts. As a
 * lifecycle observer, ON_START obtains and initializes the SDK and ON_STOP cancels animations,
 * pending handler work and speech. setVoiceVisible shows the button and first-run tip or tears
 * everything down. requestRecordPermission leads to startRecognition, which calls showVoiceList,
 * which queues staggered row insertions on uiHandler. The fields hidden, recognitionState,
 * listHeight and wordEntities carry state between these calls.
 */
package com.jd.lib.search.view.baseview;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.search.R;
import com.jd.lib.search.core.listener.VoiceListener;
import com.jd.lib.search.core.util.UiHandler;
import com.jd.lib.search.core.util.ViewUtils;
import com.jd.lib.search.core.model.entity.Search.WordEntity;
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

public class VoiceSearchView extends RelativeLayout implements LifecycleObserver {

	View voiceContainer;
	RelativeLayout voiceContainerLayer;
	View voiceLayer;
	View voiceErrorLayout;
	LinearLayout voiceListLayout;
	View progressLayout;

	private IntelligentAssistance assistant;
	private VoiceButton voiceButton;
	View voiceButtonLayout;
	ImageView voiceTipImage;
	ImageView micImage;
	TextView gestureText;
	TextView noVoiceText;
	TextView voiceResultText;
	View shortLayout;
	View waveLayout;
	SearchVoiceWaveLifecycleView voiceWave1;
	SearchVoiceWaveLifecycleView voiceWave2;
	SearchVoiceWaveLifecycleView voiceWave3;

	/**
	 * Reloaded on every setVoiceVisible(true); cancelAnimations cancels and resets them only if
	 * they have started.
	 */
	private Animation buttonAnim;
	private Animation tipAnim;
	/**
	 * Stays 0 when resources were unavailable, and startRecognition then leaves the container
	 * background untouched.
	 */
	private int backgroundColor;

	VoiceListener listener;

	/**
	 * Fallback strings copied into wordEntities when that list is empty at display time.
	 */
	private String[] defaultTips;
	private List<WordEntity> wordEntities;
	final static int STATE_IDLE = 0;
	final static int STATE_RECORDING = 1;

	/**
	 * Computed lazily by startRecognition and reset to 0 by setVoiceVisible, so it is remeasured
	 * each time the view is shown.
	 */
	private int listHeight;
	private int listOffsetShort;
	private int listOffsetLong;
	/**
	 * 16dp in pixels divided by 15, e.g. 32 / 15 ≈ 2.13 at density 2.
	 */
	double scale;

	/**
	 * Holds the delayed row-insertion runnables and is cleared before each list rebuild, on
	 * recognition start, detach, hide and ON_STOP.
	 */
	UiHandler uiHandler;

	String resultText;
	int counter = 0;
	boolean hasNetwork = false;
	/**
	 * Blocks requestRecordPermission from starting recognition until setVoiceVisible(true) runs.
	 */
	boolean hidden;
	int recognitionState = STATE_IDLE;

	public VoiceSearchView(Context context) {
		this(context, null);
	}

	public VoiceSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts hidden so a permission grant cannot begin recording before the overlay is shown.
		this.hidden = true;

		ImageUtil.inflate(R.layout.view_search_voice_search_layout, this, true);
		// Only a LifecycleOwner context gets the ON_START/ON_STOP callbacks; otherwise assistant
		// stays null and every SDK call is skipped.
		if (context instanceof LifecycleOwner) {
			((LifecycleOwner) context).getLifecycle().addObserver(this);
		}
		// Without resources, backgroundColor stays 0 and defaultTips stays null.
		if (getContext().getResources() != null) {
			this.backgroundColor = getContext().getResources().getColor(R.color.lib_search_color_F2ffffff);
			this.defaultTips = getContext().getResources().getStringArray(R.array.search_tip_default);
		}
		listOffsetShort = DPIUtil.dip2px(55);
		listOffsetLong = DPIUtil.dip2px(70);

		scale = (DPIUtil.dip2px(16) / 15.0);

		voiceContainer = findViewById(R.id.view_voice_container);
		voiceLayer  = findViewById(R.id.voice_layer);
		voiceErrorLayout = findViewById(R.id.voice_loading_error_layout);
		voiceListLayout = findViewById(R.id.ll_voice_search);
		voiceContainerLayer = findViewById(R.id.voice_container_layer);
		progressLayout = findViewById(R.id.rl_progress);
		voiceButton = findViewById(R.id.btn_voice);
		voiceTipImage = findViewById(R.id.img_voice_tip);
		micImage = findViewById(R.id.img_mic);
		gestureText = findViewById(R.id.txt_gesture);
		noVoiceText = findViewById(R.id.tv_no_voice);
		voiceResultText = findViewById(R.id.tv_voice_result);
		shortLayout = findViewById(R.id.layout_short);
		waveLayout = findViewById(R.id.voice_wave);
		voiceWave1 = findViewById(R.id.lib_voice_voiceWave1);
		voiceWave2 = findViewById(R.id.lib_voice_voiceWave2);
		voiceWave3 = findViewById(R.id.lib_voice_voiceWave3);
		voiceButtonLayout = findViewById(R.id.view_voice_button);

		voiceButton.setButtonListener(new VoiceButtonClickListener(this));
		uiHandler = new VoiceUiHandler(this, getContext());
	}

	// Shows the "no voice" message with the given text and the suggestion list
	void showNoVoice(String text) {
		if (voiceTipImage.getVisibility() == View.VISIBLE) {
			cancelAnimations();
			ViewUtils.hideView(voiceTipImage);
		}
		ViewUtils.setGone(gestureText, progressLayout, voiceResultText, voiceErrorLayout, shortLayout);
		stopVoiceWaves();
		ViewUtils.revealViews();
		ViewUtils.setText(noVoiceText, text);
		// true selects the smaller 55dp offset, leaving more height for suggestion rows.
		showVoiceList(true);
	}

	// Starts recording once the audio and storage permissions are granted
	void requestRecordPermission() {
		// The context must be an Activity or the cast throws; recognition starts here only when
		// permissions are already granted and the view is not hidden.
		if (getContext() != null && PermissionHelper.hasGrantedPermissions((Activity) getContext(),
				PermissionHelper.generateBundle("voicesearch", "SearchActivity", "startRecord"),
				new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE"}, true, new RecordPermissionListener(this)) && !hidden) {
			startRecognition();
		}
	}

	/**
	 * Returns the idle value so callers can assign or compare it in one step.
	 */
	int resetRecognitionState() {
		recognitionState = STATE_IDLE;
		return STATE_IDLE;
	}

	void showShortLayout() {
		if (voiceTipImage.getVisibility() == View.VISIBLE) {
			cancelAnimations();
			ViewUtils.hideView(voiceTipImage);
		}
		// Unlike showNoVoice, this also hides the suggestion list and voice layers.
		ViewUtils.setGone(gestureText, progressLayout, voiceResultText, voiceErrorLayout, voiceLayer,
				voiceContainerLayer, noVoiceText, voiceListLayout);
		stopVoiceWaves();
		ViewUtils.setVisible(shortLayout);
	}

	void hideVoiceLayers() {
		ViewUtils.setGone(gestureText, voiceLayer, voiceContainerLayer, noVoiceText, voiceListLayout,
				progressLayout, voiceResultText, voiceErrorLayout, shortLayout);
		stopVoiceWaves();
		// Color 0 makes the container transparent; the voice button is left as it is.
		voiceContainer.setBackgroundColor(0);
	}

	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Drops queued row insertions so they cannot touch views after detach.
		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void initVoiceSDK() {
		// An exception from getInstance is swallowed and assistant keeps its previous value.
		try {
			assistant = IntelligentAssistance.getInstance();
		} catch (Exception ignored) {
		}
		if (assistant != null) {
			assistant.initSdk("", new SdkInitCallback(this));
		}
	}

	public final void setWordEntities(List<WordEntity> wordEntities) {
		// Stored by reference; showVoiceList appends the default tips into this same list when it
		// is empty.
		this.wordEntities = wordEntities;
	}

	final void startRecognition() {
		// Clears any staggered rows from a previous list before rebuilding.
		uiHandler.removeCallbacksAndMessages(null);

		if (voiceTipImage.getVisibility() == View.VISIBLE) {
			if (tipAnim != null && tipAnim.hasStarted()) {
				tipAnim.cancel();
				tipAnim.reset();
			}
			voiceTipImage.clearAnimation();
			ViewUtils.hideView(voiceTipImage);
		}

		if (backgroundColor != 0) {
			voiceContainer.setBackgroundColor(backgroundColor);
		}

		micImage.setBackgroundResource(R.drawable.lib_search_voice_icon_pressed);
		ViewUtils.setGone(shortLayout, noVoiceText);
		// Without a network, the error layout and offline message replace the recording UI.
		if (NetUtils.isNetworkAvailable()) {
			hasNetwork = true;
			recognitionState = STATE_RECORDING;
			if (Log.D) {
				Log.d("VoiceSearView", "startRecord——recognitionState :" + recognitionState);
			}
			ViewUtils.setGone(voiceErrorLayout, noVoiceText, progressLayout, voiceResultText);
			ViewUtils.revealViews();
			ViewUtils.revealViews();

			// Three waves with decreasing amplitudes 30, 20 and 10.
			voiceWave1.startVoiceWave(30.0);
			voiceWave2.startVoiceWave(20.0);
			voiceWave3.startVoiceWave(10.0);

			// Example: container 1000px at density 2 gives 1000 - 160 = 840.
			if (listHeight <= 0) {
				listHeight = voiceContainer.getHeight() - DPIUtil.dip2px(80);
			}
			showVoiceList(false);

			// A null assistant still shows the recording UI but never starts capture.
			if (assistant != null) {
				assistant.startSpeak();
				if (Log.D) {
					Log.d("VoiceSearView", "startRecognition");
				}
			}
		} else {
			hasNetwork = false;
			if (voiceTipImage.getVisibility() == View.VISIBLE) {
				cancelAnimations();
				ViewUtils.hideView(voiceTipImage);
			}
			ViewUtils.revealViews();

			ViewUtils.setVisible(gestureText, voiceContainerLayer, noVoiceText, voiceListLayout, voiceErrorLayout);
			stopVoiceWaves();
		}
	}

	/**
	 * wave = true reserves 55dp below the list, false reserves 70dp; rows are added one by one by
	 * delayed runnables.
	 */
	final void showVoiceList(boolean wave) {
		int height;
		if (voiceListLayout != null && getContext() != null) {
			voiceListLayout.removeAllViews();
			// Cancelling here keeps a previous batch from adding rows into the rebuilt list.
			uiHandler.removeCallbacksAndMessages(null);
			if (wave) {
				height = listHeight - listOffsetShort;
			} else {
				height = listHeight - listOffsetLong;
			}
			if (Log.D) {
				Log.d("VoiceSearView", "showVoiceList —— height: " + height);
			}
			// Example at density 2 with listHeight 840 and wave false: (840 - 140 - 80) / 56 = 11
			// rows, later capped by the list size.
			int count = (height - DPIUtil.dip2px(40)) / DPIUtil.dip2px(28);

			// 添加提示
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(40));
			TextView tryTextView = new TextView(getContext());
			tryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tryTextView.setText(getResources().getString(R.string.lib_search_voice_try_say));
			tryTextView.setTextColor(getResources().getColor(R.color.lib_search_color_232326));
			tryTextView.setLayoutParams(layoutParams);
			tryTextView.setGravity(Gravity.CENTER);

			// The header slides in from one screen width to the left over one second.
			ObjectAnimator.ofFloat(tryTextView, "translationX", -DPIUtil.getWidth(), 0).setDuration(1000).start();
			voiceListLayout.addView(tryTextView, layoutParams);

			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DPIUtil.dip2px(28));

			if (wordEntities == null) {
				wordEntities = new ArrayList<>();
			}
			// Defaults are used only when the list is empty, so caller-supplied words take
			// priority.
			if (wordEntities.isEmpty() && defaultTips != null && defaultTips.length > 0) {
				for (String s : defaultTips) {
					WordEntity wordEntity = new WordEntity();
					wordEntity.string = s;
					wordEntities.add(wordEntity);
				}
			}
			count = Math.min(count, wordEntities.size());
			for (int i = 0; i < count; i++) {
				TextView textView = new TextView(getContext());
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textView.setText(wordEntities.get(i).string);
				textView.setTextColor(getResources().getColor(R.color.lib_search_color_232326));
				textView.setGravity(Gravity.CENTER);
				// Alpha fades 0.8, 0.6, 0.4 for the first three rows and stays 0.4 after that.
				if (i <= 2) {
					textView.setAlpha(1.0f - (i + 1) * 0.2f);
				} else {
					textView.setAlpha(0.4f);
				}
				textView.setLayoutParams(layoutParams);

				ItemShowRunnable runnable = new ItemShowRunnable(this, textView, layoutParams);
				// Rows appear 300ms apart: 300, 600, 900 ms and so on.
				uiHandler.postDelayed(runnable, (i + 1) * 300);
			}
		}
	}

	final void stopVoiceWaves() {
		// Hides the waves before stopping them, so no frame is drawn after the stop.
		ViewUtils.setGone(voiceWave1, voiceWave2, voiceWave3, waveLayout);
		voiceWave1.stopVoiceWave();
		voiceWave2.stopVoiceWave();
		voiceWave3.stopVoiceWave();
	}

	public final void setListener(VoiceListener listener) {
		this.listener = listener;
	}

	public final void setVoiceVisible(boolean visible) {
		// Forces the next startRecognition to remeasure the list height.
		listHeight = 0;
		hidden = !visible;
		if (visible) {
			ViewUtils.setVisible(voiceButtonLayout);
			String key = "voice_tip_show";
			// The tip appears only until the preference key has been set, which happens below when
			// its animation is attached.
			if (!CommonUtil.getBooleanFromPreference(key, false)) {
				ViewUtils.setVisible(voiceTipImage);
			}

			if (buttonAnim != null && buttonAnim.hasStarted()) {
				buttonAnim.cancel();
				buttonAnim.reset();
			}
			if (tipAnim != null && tipAnim.hasStarted()) {
				tipAnim.cancel();
				tipAnim.reset();
			}
			if (getContext() != null) {
				buttonAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lib_search_voice_button);
				tipAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lib_search_voice_tip);
				tipAnim.setAnimationListener(new AnimationEndListener(this));
				// The tip animation starts 300ms after the button animation.
				tipAnim.setStartOffset(300);
			}
			voiceButtonLayout.clearAnimation();
			voiceTipImage.clearAnimation();

			// Still false at this point because nothing set it in between; setting it here means
			// the tip shows once.
			if (!CommonUtil.getBooleanFromPreference(key, false)) {
				CommonUtil.putBooleanToPreference(key, true);
				voiceTipImage.setAnimation(tipAnim);
			}
			voiceButtonLayout.setAnimation(buttonAnim);
		} else {
			// Hiding resets the state, tears down every layer, stops the SDK and drops queued
			// rows.
			recognitionState = STATE_IDLE;
			if (voiceTipImage.getVisibility() == View.VISIBLE) {
				cancelAnimations();
				ViewUtils.hideView(voiceTipImage);
			}
			ViewUtils.hideView(voiceButtonLayout);
			ViewUtils.setGone(gestureText, voiceLayer, voiceContainerLayer, noVoiceText, voiceListLayout);
			stopVoiceWaves();
			ViewUtils.setGone(progressLayout, voiceResultText, voiceErrorLayout, shortLayout);
			voiceContainer.setBackgroundColor(0);
			stopSpeak();
			cancelPendingCallbacks();
		}
	}

	/**
	 * Only started animations are cancelled and reset; clearAnimation detaches both views either
	 * way.
	 */
	final void cancelAnimations() {
		if (buttonAnim != null && buttonAnim.hasStarted()) {
			buttonAnim.cancel();
			buttonAnim.reset();
		}
		if (tipAnim != null && tipAnim.hasStarted()) {
			tipAnim.cancel();
			tipAnim.reset();
		}
		voiceButtonLayout.clearAnimation();
		voiceTipImage.clearAnimation();
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onStop() {
		// Stopping the host ends animations, queued rows and active speech capture together.
		cancelAnimations();
		cancelPendingCallbacks();
		stopSpeak();
	}

	final void stopSpeak() {
		if (assistant != null) {
			assistant.stopSpeak();
		}
	}

	final void cancelPendingCallbacks() {
		uiHandler.removeCallbacksAndMessages(null);
	}
}
