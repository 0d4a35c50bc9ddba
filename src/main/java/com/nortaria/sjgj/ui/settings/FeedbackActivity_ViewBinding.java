/*
 * Looks up the feedback screen's toolbar, two input fields, three text views and submit button by
 * id in a source view, and stores each one, cast to its type, in the matching field of a
 * FeedbackActivity. unbind later sets those fields back to null. A binding can be used only once:
 * after unbind has run, the cleared target makes a second call throw.
 */
package com.nortaria.sjgj.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortaria.sjgj.R;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnGray;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no explicit source, the activity's window decor view is searched, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInputContent = Utils.findRequiredViewAsType(source, R.id.inputContent, "field 'mInputContent'", EditText.class);
    target.mInputContact = Utils.findRequiredViewAsType(source, R.id.inputContact, "field 'mInputContact'", EditText.class);
    target.mTvCopy1 = Utils.findRequiredViewAsType(source, R.id.tv_copy_1, "field 'mTvCopy1'", TextView.class);
    target.mTvCopy2 = Utils.findRequiredViewAsType(source, R.id.tv_copy_2, "field 'mTvCopy2'", TextView.class);
    target.mTvCopy3 = Utils.findRequiredViewAsType(source, R.id.tv_copy_3, "field 'mTvCopy3'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.feedback_sub_submit, "field 'mBtnSubmit'", CommonBtnGray.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.mToolbar = null;
    target.mInputContent = null;
    target.mInputContact = null;
    target.mTvCopy1 = null;
    target.mTvCopy2 = null;
    target.mTvCopy3 = null;
    target.mBtnSubmit = null;
  }
}
