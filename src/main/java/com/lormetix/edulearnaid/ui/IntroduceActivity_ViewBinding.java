/*
 * Binds five TextView fields of IntroduceActivity to their views by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; findRequiredViewAsType
 * fails when an id is absent or has another type.
 */
package com.lormetix.edulearnaid.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  public IntroduceActivity_ViewBinding(IntroduceActivity target) {
    // The whole window hierarchy serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public IntroduceActivity_ViewBinding(IntroduceActivity target, View source) {
    this.target = target;

    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tvAppVersion'", TextView.class);
    target.tvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tvDeviceVersion'", TextView.class);
    target.tvDeviceMac = Utils.findRequiredViewAsType(source, R.id.tv_device_mac, "field 'tvDeviceMac'", TextView.class);
    target.tvDeviceContentVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_content_version, "field 'tvDeviceContentVersion'", TextView.class);
    target.tv_support_ai = Utils.findRequiredViewAsType(source, R.id.tv_is_support_ai, "field 'tv_support_ai'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroduceActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppVersion = null;
    target.tvDeviceVersion = null;
    target.tvDeviceMac = null;
    target.tvDeviceContentVersion = null;
    target.tv_support_ai = null;
  }
}
