/*
 * Builds the bottom sheet that controls read-aloud playback and reports the user's choices to a
 * VoidListener. onCreate fills in the fixed defaults (playing, speed 5, mode 0, no timer) and
 * draws the controls from them. Only after that does it attach the listeners. Each listener
 * updates the matching field, refreshes the view and calls back with the current values. The
 * dialog keeps only its own copy of this state and never reads it back from the listener.
 */
package com.az.kyks.module.book.ui.read.dialog.voice;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.az.kyks.R;

/**
 * The listener must be set through setVoidListener before the user touches any control, because
 * every handler calls mListener directly.
 */
public class VoiceDialog extends Dialog {

    @BindView(R.id.id_ll_start)
    LinearLayout idLlStart;
    @BindView(R.id.id_ll_end)
    LinearLayout idLlEnd;

    @BindView(R.id.id_rb_female)
    RadioButton idRbFemale;
    @BindView(R.id.id_rb_male)
    RadioButton idRbMale;
    @BindView(R.id.id_rb_male_spacial)
    RadioButton idRbMaleSpacial;
    @BindView(R.id.id_rb_female_spacial)
    RadioButton idRbFemaleSpacial;
    @BindView(R.id.id_rg_read_voice_voice)
    RadioGroup idRgReadVoiceVoice;
    @BindView(R.id.id_tv_15m)
    TextView idTv15m;
    @BindView(R.id.id_tv_30m)
    TextView idTv30m;
    @BindView(R.id.id_tv_60m)
    TextView idTv60m;
    @BindView(R.id.id_tv_90m)
    TextView idTv90m;
    @BindView(R.id.id_ll_read_voice_time)
    LinearLayout idLlReadVoiceTime;
    @BindView(R.id.read_setting_ll_menu)
    LinearLayout readSettingLlMenu;
    @BindView(R.id.id_tv_start)
    TextView idTvStart;
    @BindView(R.id.id_img_start)
    ImageView idImgStart;
    @BindView(R.id.id_sb_speed)
    SeekBar idSbSpeed;

    /**
     * True means playback is treated as running, so the button shows the pause icon; the start row
     * flips it and chooses the pause or resume callback.
     */
    private boolean isVoiceStart;
    /**
     * Holds the seek bar progress and is sent to the listener as a decimal string.
     */
    private int speed;
    /**
     * Uses the codes 0, 1, 3 and 4, one per radio button; initVoiceMode and onCheckedChanged must
     * keep the same mapping.
     */
    private int voiceMode;
    // timer duration in seconds, 0 when no timer is set
    private int time;

    private VoidListener mListener;

    /**
     * The ReadSettingDialog style supplies the dialog's look; setUpWindow then sizes and positions
     * it.
     */
    public VoiceDialog(@NonNull Activity context) {
        super(context, R.style.ReadSettingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_read_voice);
        // Has to run after setContentView so the bound ids exist in the window; binding throws if
        // any of them is missing.
        ButterKnife.bind(this);
        setUpWindow();
        initData();
        initView();
        // Runs before initListener, so setProgress and setChecked here reach no listener and
        // report nothing back during creation.
        initWidget();
        initListener();
    }

    private void setUpWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();// 获取对话框当前的参数值
        // Full screen width and only as tall as the content, anchored to the bottom edge of the
        // screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Sets the defaults again on every onCreate and does not restore any earlier choice.
     */
    private void initData() {
        isVoiceStart = true;
        speed = 5;
        voiceMode = 0;
        time = 0;
    }

    private void initView() {
        if (isVoiceStart) {
            idImgStart.setImageResource(R.drawable.icon_read_voice_pause);
            idTvStart.setText("暂停");
        } else {
            idImgStart.setImageResource(R.drawable.icon_read_voice_start);
            idTvStart.setText("开始");
        }
    }

    private void initWidget() {
        idSbSpeed.setProgress(speed);
        initVoiceMode();
    }

    private void initVoiceMode() {
        // Any other value, such as 2, falls to default and leaves no radio button checked.
        switch (voiceMode) {
            case 0:
                idRbFemale.setChecked(true);
                break;
            case 1:
                idRbMale.setChecked(true);
                break;
            case 3:
                idRbMaleSpacial.setChecked(true);
                break;
            case 4:
                idRbFemaleSpacial.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void initListener() {
        idSbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Read only when the finger lifts, so the listener gets one update per drag rather
                // than one per progress step.
                speed = seekBar.getProgress();
                // For example, dragging to 7 in male mode sends ("7", "1").
                mListener.setSpeedAndVoice(String.valueOf(speed), String.valueOf(voiceMode));
            }
        });

        idRgReadVoiceVoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An id outside these four leaves voiceMode as it was but still sends the
                // callback.
                switch (i) {
                    case R.id.id_rb_female:
                        voiceMode = 0;
                        break;
                    case R.id.id_rb_male:
                        voiceMode = 1;
                        break;
                    case R.id.id_rb_male_spacial:
                        voiceMode = 3;
                        break;
                    case R.id.id_rb_female_spacial:
                        voiceMode = 4;
                        break;
                }
                mListener.setSpeedAndVoice(String.valueOf(speed), String.valueOf(voiceMode));
            }
        });

        idTv15m.setOnClickListener(timeOptionListener);
        idTv30m.setOnClickListener(timeOptionListener);
        idTv60m.setOnClickListener(timeOptionListener);
        idTv90m.setOnClickListener(timeOptionListener);

        idLlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, one tap while playing shows the start icon and calls setVoicePause;
                // a second tap restores the pause icon and calls setVoiceResume.
                if (isVoiceStart) {
                    isVoiceStart = false;
                    idImgStart.setImageResource(R.drawable.icon_read_voice_start);
                    idTvStart.setText("开始");
                    mListener.setVoicePause();
                } else {
                    isVoiceStart = true;
                    idImgStart.setImageResource(R.drawable.icon_read_voice_pause);
                    idTvStart.setText("暂停");
                    mListener.setVoiceResume();
                }
            }
        });

        idLlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop leaves isVoiceStart and the button look unchanged and does not dismiss the
                // dialog.
                mListener.setVoiceStop();
            }
        });
    }

    // tapping the already chosen duration again clears the timer
    View.OnClickListener timeOptionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // All four options are cleared first, so at most one stays highlighted after the
            // switch.
            idTv15m.setSelected(false);
            idTv30m.setSelected(false);
            idTv60m.setSelected(false);
            idTv90m.setSelected(false);
            switch (view.getId()) {
                case R.id.id_tv_15m:
                    // For example, time 900 plus a tap on 15m gives 0 with nothing highlighted; a
                    // tap on 30m instead gives 1800 with only 30m highlighted.
                    if (time != 15 * 60) {
                        time = 15 * 60;
                        idTv15m.setSelected(true);
                    } else {
                        time = 0;
                    }
                    break;
                case R.id.id_tv_30m:
                    if (time != 30 * 60) {
                        time = 30 * 60;
                        idTv30m.setSelected(true);
                    } else {
                        time = 0;

                    }
                    break;
                case R.id.id_tv_60m:
                    if (time != 60 * 60) {
                        time = 60 * 60;
                        idTv60m.setSelected(!idTv60m.isSelected());
                    } else {
                        time = 0;
                    }
                    break;
                case R.id.id_tv_90m:
                    if (time != 90 * 60) {
                        time = 90 * 60;
                        idTv90m.setSelected(true);
                    } else {
                        time = 0;
                    }
                    break;
            }
            // Sent on every tap, including 0 when the timer is cleared.
            mListener.setVoiceTime(time);
        }
    };

    /**
     * The receiving side of every control; speed and voice arrive as strings, and time arrives as
     * seconds.
     */
    public interface VoidListener {
        void setVoiceResume();

        void setVoicePause();

        void setVoiceStop();

        void setSpeedAndVoice(String speed, String voice);

        void setVoiceTime(int time);
    }

    /**
     * Replaces any earlier listener; only one receives callbacks.
     */
    public void setVoidListener(VoidListener voidListener) {
        this.mListener = voidListener;
    }
}
