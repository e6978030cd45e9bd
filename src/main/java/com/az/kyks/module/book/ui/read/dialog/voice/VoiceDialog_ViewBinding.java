/*
 * Links each view field of VoiceDialog to its view by resource id and clears those links again.
 * The one-argument constructor uses the dialog window's decor view as the root, so the content
 * view must already be set. The two-argument constructor looks up every view and stores it
 * straight into the dialog's package-private fields. unbind releases the fields and can succeed
 * only once per binding.
 */
package com.az.kyks.module.book.ui.read.dialog.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.az.kyks.R;

public class VoiceDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private VoiceDialog target;

  @UiThread
  public VoiceDialog_ViewBinding(VoiceDialog target) {
    // Getting the decor view here creates the window's view tree, so lookups search whatever
    // content the dialog has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceDialog_ViewBinding(VoiceDialog target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class; it throws, naming the
    // field, when the view is missing or has the wrong type.
    target.idSbSpeed = Utils.findRequiredViewAsType(source, R.id.id_sb_speed, "field 'idSbSpeed'", SeekBar.class);
    target.idRbFemale = Utils.findRequiredViewAsType(source, R.id.id_rb_female, "field 'idRbFemale'", RadioButton.class);
    target.idRbMale = Utils.findRequiredViewAsType(source, R.id.id_rb_male, "field 'idRbMale'", RadioButton.class);
    target.idRbMaleSpacial = Utils.findRequiredViewAsType(source, R.id.id_rb_male_spacial, "field 'idRbMaleSpacial'", RadioButton.class);
    target.idRbFemaleSpacial = Utils.findRequiredViewAsType(source, R.id.id_rb_female_spacial, "field 'idRbFemaleSpacial'", RadioButton.class);
    target.idRgReadVoiceVoice = Utils.findRequiredViewAsType(source, R.id.id_rg_read_voice_voice, "field 'idRgReadVoiceVoice'", RadioGroup.class);
    target.idTv15m = Utils.findRequiredViewAsType(source, R.id.id_tv_15m, "field 'idTv15m'", TextView.class);
    target.idTv30m = Utils.findRequiredViewAsType(source, R.id.id_tv_30m, "field 'idTv30m'", TextView.class);
    target.idTv60m = Utils.findRequiredViewAsType(source, R.id.id_tv_60m, "field 'idTv60m'", TextView.class);
    target.idTv90m = Utils.findRequiredViewAsType(source, R.id.id_tv_90m, "field 'idTv90m'", TextView.class);
    target.idLlReadVoiceTime = Utils.findRequiredViewAsType(source, R.id.id_ll_read_voice_time, "field 'idLlReadVoiceTime'", LinearLayout.class);
    target.idLlEnd = Utils.findRequiredViewAsType(source, R.id.id_ll_end, "field 'idLlEnd'", LinearLayout.class);
    target.idTvStart = Utils.findRequiredViewAsType(source, R.id.id_tv_start, "field 'idTvStart'", TextView.class);
    target.idImgStart = Utils.findRequiredViewAsType(source, R.id.id_img_start, "field 'idImgStart'", ImageView.class);
    target.idLlStart = Utils.findRequiredViewAsType(source, R.id.id_ll_start, "field 'idLlStart'", LinearLayout.class);
    target.readSettingLlMenu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'readSettingLlMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceDialog target = this.target;
    // A second call to unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding drops its link to the dialog even if
    // the dialog outlives it.
    this.target = null;

    // Nulling each field lets the views be collected, and any later use of these fields in
    // VoiceDialog will fail.
    target.idSbSpeed = null;
    target.idRbFemale = null;
    target.idRbMale = null;
    target.idRbMaleSpacial = null;
    target.idRbFemaleSpacial = null;
    target.idRgReadVoiceVoice = null;
    target.idTv15m = null;
    target.idTv30m = null;
    target.idTv60m = null;
    target.idTv90m = null;
    target.idLlReadVoiceTime = null;
    target.idLlEnd = null;
    target.idTvStart = null;
    target.idImgStart = null;
    target.idLlStart = null;
    target.readSettingLlMenu = null;
  }
}
