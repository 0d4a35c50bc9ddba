// Stand-in for the Kotlin Android Extensions' synthetic view properties of layout ac_rp_config_list (a Gradle
// compiler plugin that no served package gives): the three views RedPacketConfigListActivity uses.
package kotlinx.android.synthetic.main.ac_rp_config_list

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View

val Activity.iv_rp_header: View get() = findViewById<View>(module.base.R.id.iv_rp_header)!!
val Activity.btn_rp_open: View get() = findViewById<View>(module.base.R.id.btn_rp_open)!!
val Activity.rv_config_list: RecyclerView get() = findViewById<RecyclerView>(module.base.R.id.rv_config_list)!!
