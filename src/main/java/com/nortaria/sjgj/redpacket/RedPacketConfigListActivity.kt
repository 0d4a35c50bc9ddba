/*
 * Shows the stored red-packet configuration entries as a list of switches, with one "open" button
 * that is visible only while every entry is off. onCreate reads the intent extras, may switch
 * every entry on first, and posts a message that calls openRPSwitch(false) after 3000 ms; tapping
 * the button cancels that message and calls openRPSwitch(true) instead. openRPSwitch and the
 * per-row switches both depend on notification-listener access: without it, entries are forced off
 * and a permission dialog appears. The activity and its adapter share one list instance, so status
 * changes to its elements, once written through CommonDBManager and followed by
 * notifyDataSetChanged, are what the rows show, and checkRPConfig then updates the button.
 */
package com.nortaria.sjgj.redpacket

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.nortaria.sjgj.base.util.AppFuncStatusUtil
import com.nortaria.sjgj.base.util.BaseSPUtils
import com.nortaria.sjgj.base.util.DialogUtil
import com.nortaria.sjgj.base.util.HarwkinLogUtil
import com.nortaria.sjgj.base.util.LocalUtils
import com.nortaria.sjgj.base.util.NewDialogUtil
import com.nortaria.sjgj.base.util.PermissionUtil
import com.nortaria.sjgj.base.util.ScreenSize
import com.nortaria.sjgj.base.util.StringUtil
import com.nortaria.sjgj.database.CommonDBManager
import com.nortaria.sjgj.net.NetManager
import com.nortaria.sjgj.permission.guide.GuidePointWindowManager
import com.nortaria.sjgj.permission.guide.PMGuideHintInfo
import com.nortaria.sjgj.permission.view.PMGuideView
import com.nortaria.sjgj.redpacket.view.RedPacketHintView
import com.nortaria.sjgj.utils.TrackUtil
import com.nortaria.sjgj.views.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.ac_rp_config_list.*

import module.base.R
import module.base.gui.BaseActivity

class RedPacketConfigListActivity : BaseActivity() {
    /**
     * Replaced in loadConfigList by the database result, and that same object is handed to the
     * adapter, so loops over it here change the adapter's rows too.
     */
    var mConfigList: ArrayList<RPConfigInfo>? = ArrayList()
    var mAdapter: RecycleAdapter? = null

    /**
     * Comes from the "extra_type" extra, which gotoRedPacketConfigListActivity fills from its
     * isAutoOpen argument.
     */
    var mIsAutoOpen = false

    override fun handleMessage(msg: Message?) {
        // This is the delayed message posted in onCreate; passing false means it only checks
        // permission and shows hints, without switching every entry on.
        if (msg != null && msg.what == MSG_SHOW_OPEN_NOTIFY_DLG) {
            openRPSwitch(false)
        }
        super.handleMessage(msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_rp_config_list)

        mIsAutoOpen = intent.getBooleanExtra("extra_type", false)

        // This runs before initView loads the list, so with auto-open the rows are bound already
        // showing on.
        if (mIsAutoOpen) {
            CommonDBManager.getInstance(applicationContext).openAllRPSwitch()
        }

        val from = intent.getIntExtra("extra_from", -1)
        val source = intent.getStringExtra("extra_source")
        // Push reporting happens only when the source extra is exactly "dp".
        if (!StringUtil.isEmpty(source) && "dp" == source) { // from push, so report tag
            NetManager.getInstance().mkTrackDyPush(applicationContext, "2", title.toString(), null)
        }

        HarwkinLogUtil.info("source=$source,from=$from")

        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_rp_config)
        }
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.mipmap.ic_arrow)
        // Fires after 3000 ms unless the open button is tapped first, since its click handler
        // removes this message.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_OPEN_NOTIFY_DLG, 3000)

        initView()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
        AppFuncStatusUtil.getInstance().openRedPacket()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays after the back navigation, so leaving slides the opposite way to the entry
        // animation set in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_rp_config, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        } else if (id == R.id.action_rp_config) {
            RedPacketSettingActivity.gotoRedPacketSettingActivity(this)
        } else {
            return super.onOptionsItemSelected(item)
        }
        // Home and the config action are handled here; any other item falls through to the
        // superclass.
        return true
    }

    override fun onResume() {
        super.onResume()
        // Removes the guide overlay that showStatusHintDlg may have put over the system settings,
        // once the user returns here.
        GuidePointWindowManager.removePMGuideWindow()
    }


    fun initView() {
        var lp: ViewGroup.LayoutParams = iv_rp_header.layoutParams
        // The header keeps a 720:425 ratio to the screen width; for a 1080 px wide screen the
        // height is 1080 * 425 / 720 = 637.5, truncated to 637.
        lp.height = (ScreenSize.getScreenWidth(this) * 425 / 720f).toInt()
        iv_rp_header.layoutParams = lp
        loadConfigList()
        btn_rp_open.setOnClickListener {
            mHandler.removeMessages(MSG_SHOW_OPEN_NOTIFY_DLG)
            openRPSwitch(true)
        }
    }

    fun openRPSwitch(isManual: Boolean) {
        TrackUtil._TP_RP_OPEN()
        // Notification-listener services need API 18 or higher, so older devices get only an
        // information dialog and no switch changes.
        if (Build.VERSION.SDK_INT < 18) {
            NewDialogUtil.showCommonDialog(this, getString(R.string.dlg_title_hint), "手机版本太低，不支持该功能", getString(R.string.label_btn_got_it), null).show()
        } else {
            if (!PermissionUtil.isNotificationListenerEnable(applicationContext)) {
                // Without notification-listener access, all switches are forced off in the
                // database and in the in-memory list.
                CommonDBManager.getInstance(applicationContext).closeAllRPSwitch()
                for (info in mConfigList!!) {
                    info.status = false
                }
                mAdapter?.notifyDataSetChanged()
                checkRPConfig()
                showStatusHintDlg()
            } else {
                TrackUtil._TP_RP_OPEN_OK()
                // Only a tap on the open button (isManual) switches every entry on; the delayed
                // call skips this and goes straight to the one-time dialog check.
                if (isManual) {
                    CommonDBManager.getInstance(applicationContext).openAllRPSwitch()
                    for (info in mConfigList!!) {
                        info.status = true
                    }
                    mAdapter?.notifyDataSetChanged()
                    checkRPConfig()
                }
                // The preference flag is saved before the dialog is shown, so the picture hint
                // appears only once until that preference is cleared.
                if (!BaseSPUtils.getBoolean(applicationContext, "rp_notify_open_alert", false)) {
                    BaseSPUtils.save(applicationContext, "rp_notify_open_alert", true)
                    DialogUtil.showCommonPictureDialogStyle2(this, null, getString(R.string.dlg_msg_open_wx_qq_rp), null, getString(R.string.label_btn_got_it), R.mipmap.ic_rp_wx_qq_set_hint, null).show()
                }
            }
        }
    }

    fun showStatusHintDlg() {
        NewDialogUtil.showCommonBottomDialog(this, getString(R.string.dlg_title_rp_clock_no_permission), getString(R.string.dlg_message_open_notify_permission), getString(R.string.label_btn_not_set), getString(R.string.label_btn_set_right_now), null, View.OnClickListener {
            // If the settings screen cannot be opened, a text hint is shown instead; otherwise a
            // floating guide window is created over settings and removed again in onResume.
            if (!LocalUtils.openNotifySetting(this@RedPacketConfigListActivity)) {
                DialogUtil.showPermissionHintDlg(this@RedPacketConfigListActivity, "请到设置->悬浮窗管理->允许神奇手机管家")
            } else {
                val info = PMGuideHintInfo()
                info.content = "通知使用权开启指引\n1.在通知使用权找到\"神奇手机管家\"\n2.点击开启"
                info.type = PMGuideView.COMMON_TEXT
                info.leftTitle = "开启引导"
                GuidePointWindowManager.createPMGuideWindow(this@RedPacketConfigListActivity.applicationContext, info)
            }
        }).show()
    }

    fun showRpWxCloseDlg(info: RPConfigInfo) {
        // The first button turns the entry off and persists it; the second has an empty handler
        // and changes no data.
        NewDialogUtil.showCommonBottomDialog(this, getString(R.string.dlg_title_close_rp), getString(R.string.dlg_msg_wx_close_rp), getString(android.R.string.ok), getString(R.string.dlg_btn_rp_keep_alert), View.OnClickListener {
            info.status = false
            CommonDBManager.getInstance(applicationContext).saveOrUpdate(info)
            mAdapter?.notifyDataSetChanged()
            checkRPConfig()
        },
                View.OnClickListener {
                })
                .show()
    }

    fun showRpQqCloseDlg(info: RPConfigInfo) {
        // Same flow as showRpWxCloseDlg but with the QQ message text.
        NewDialogUtil.showCommonBottomDialog(this, getString(R.string.dlg_title_close_rp), getString(R.string.dlg_msg_qq_close_rp), getString(android.R.string.ok), getString(R.string.dlg_btn_rp_keep_alert), View.OnClickListener {
            info.status = false
            CommonDBManager.getInstance(applicationContext).saveOrUpdate(info)
            mAdapter?.notifyDataSetChanged()
            checkRPConfig()
        },
                View.OnClickListener {
                })
                .show()
    }

    fun checkRPConfig() {
        HarwkinLogUtil.info("checkRPConfig")
        // The button's visibility is read from the database, not from mConfigList, so it reflects
        // only saved changes.
        if (CommonDBManager.getInstance(applicationContext).isAllRPConfigClose) {
            btn_rp_open.visibility = View.VISIBLE
        } else {
            btn_rp_open.visibility = View.GONE
        }
    }

    fun loadConfigList() {
        // A null result is replaced by an empty list, which lets the later !! uses of mConfigList
        // in openRPSwitch not throw.
        mConfigList = CommonDBManager.getInstance(applicationContext).dbUtils.findAll(RPConfigInfo::class.java) as ArrayList<RPConfigInfo>?
        if (mConfigList == null) {
            mConfigList = ArrayList()
        }

        mAdapter = RecycleAdapter(this, mConfigList!!)
        val lm = LinearLayoutManager(applicationContext)
        lm.orientation = LinearLayoutManager.VERTICAL
        rv_config_list.layoutManager = lm
        rv_config_list.adapter = mAdapter
        rv_config_list.addItemDecoration(HorizontalDividerItemDecoration.Builder(this@RedPacketConfigListActivity).colorResId(R.color.section_bg_divider).size(resources.getDimensionPixelSize(R.dimen.dd_dimen_20px)).build())

        mAdapter?.setOnSwitchStatusChangedListener(object : RecycleAdapter.OnSwitchStatusChangedListener {
            override fun onSwitchStatusChanged(info: RPConfigInfo) {
                // The adapter calls this only when the item is already on or access is missing;
                // the case of an off item with access granted is handled inside the adapter.
                if (!PermissionUtil.isNotificationListenerEnable(applicationContext)) {
                    showStatusHintDlg()
                } else {
                    if (info.status!!) {
                        // Entries whose type is neither QQ nor WX get no close dialog here.
                        if (info.type == RedPacketHintView.RP_SOURCE.QQ.ordinal) {
                            showRpQqCloseDlg(info)
                        } else if (info.type == RedPacketHintView.RP_SOURCE.WX.ordinal) {
                            showRpWxCloseDlg(info)
                        }
                    }
                }
            }

        })
        mAdapter?.setOnSwitchButtonStatusRefereshListener(object : RecycleAdapter.OnSwitchButtonStatusRefereshListener {
            override fun onSwitchButtonStatusReferesh() {
                checkRPConfig()
            }

        })
        // Sets the button's first state once the list is wired up.
        checkRPConfig()
    }

    /**
     * Holds the same list object it is given, so clearAll also empties the activity's mConfigList.
     */
    class RecycleAdapter(context: Context, list: ArrayList<RPConfigInfo>) : RecyclerView.Adapter<RecycleAdapter.ConfigViewHolder>() {
        open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var parentView: View = view
        }

        class ConfigViewHolder (view: View) : BaseViewHolder(view) {
            var aciv_icon: AppCompatImageView
            var sc_status: SwitchCompat
            var tv_title: TextView
            var tv_desc: TextView

            init {
                parentView = view
                aciv_icon = view.findViewById(R.id.icon) as AppCompatImageView
                sc_status = view.findViewById(R.id.sc_status) as SwitchCompat
                tv_title = view.findViewById(R.id.tv_title) as TextView
                tv_desc = view.findViewById(R.id.tv_desc) as TextView
            }
        }

        var mSwitchListener: OnSwitchStatusChangedListener? = null
        var mSwitchRefreshListener: OnSwitchButtonStatusRefereshListener? = null
        private var items: ArrayList<RPConfigInfo>? = null
        private var context: Context? = null


        init {
            this.items = list
            this.context = context
        }

        override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
            val item = items?.get(position)
            // An item missing at the position throws rather than binding an empty row.
            item ?: throw kotlin.NullPointerException()
            bindItem(holder, item!!)
        }

        private fun bindItem(viewHolder: ConfigViewHolder, item: RPConfigInfo) {
            // With an empty title the TextView is left as it was, which on a recycled holder is
            // the previous row's title.
            if (!StringUtil.isEmpty(item.title))
                viewHolder.tv_title.text = item.title
            // The string resource is used as a format pattern filled with item.num; a missing
            // context throws.
            viewHolder.tv_desc.text = String.format(context?.getString(R.string.label_rp_num_notify)?:throw NullPointerException(), item.num)
            viewHolder.sc_status.setOnClickListener {
                // The inverted checked state is only what gets reported to tracking below; the
                // persisted status is decided by the item's stored status and permission.
                val status: Boolean = !viewHolder.sc_status.isChecked
                viewHolder.sc_status.isChecked = status
                // Turning on needs no confirmation: an off entry with access granted is switched
                // on and saved right here.
                if (item.status == false && PermissionUtil.isNotificationListenerEnable(context)) {
                    item.status = true
                    CommonDBManager.getInstance(context).saveOrUpdate(item)
                    viewHolder.sc_status.isChecked = true
                } else {
                    // Every other tap, turning an entry off or any tap without access, is left to
                    // the activity's listener.
                    mSwitchListener?.onSwitchStatusChanged(item)
                }
                if (item.type == RedPacketHintView.RP_SOURCE.QQ.ordinal) {
                    TrackUtil._TP_RP_QQ_SWITCH(status)
                } else if (item.type == RedPacketHintView.RP_SOURCE.WX.ordinal) {
                    TrackUtil._TP_RP_WX_SWITCH(status)
                }
                // Called after each tap, whichever branch ran, so the open button's visibility is
                // re-evaluated.
                mSwitchRefreshListener?.onSwitchButtonStatusReferesh()
            }
            if (item.type == RedPacketHintView.RP_SOURCE.QQ.ordinal) {
                viewHolder.aciv_icon.setImageResource(R.mipmap.ic_rp_qq)
            } else if (item.type == RedPacketHintView.RP_SOURCE.WX.ordinal) {
                viewHolder.aciv_icon.setImageResource(R.mipmap.ic_rp_wx)
            }
            // Set after the click listener is attached; setting isChecked in code does not trigger
            // that click listener. A null status throws.
            viewHolder.sc_status.isChecked = item.status ?: throw kotlin.NullPointerException()
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ConfigViewHolder {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_rp_config, parent, false)
            return ConfigViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items?.size ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Int")
        }

        /**
         * Clears the shared list itself, not a copy, before redrawing.
         */
        fun clearAll() {
            items?.clear()
            notifyDataSetChanged()
        }

        fun setOnSwitchStatusChangedListener(lsn: OnSwitchStatusChangedListener) {
            mSwitchListener = lsn
        }

        fun setOnSwitchButtonStatusRefereshListener(lsn: OnSwitchButtonStatusRefereshListener) {
            mSwitchRefreshListener = lsn
        }

        /**
         * Implemented by the activity to handle permission checks and close confirmations for a
         * tapped row.
         */
        interface OnSwitchStatusChangedListener {
            fun onSwitchStatusChanged(info: RPConfigInfo)
        }

        /**
         * Implemented by the activity to re-run checkRPConfig after any row tap.
         */
        interface OnSwitchButtonStatusRefereshListener {
            fun onSwitchButtonStatusReferesh()
        }
    }

    companion object {

        fun gotoRedPacketConfigListActivity(context: Context, isAutoOpen: Boolean) {
            TrackUtil._TP_RP_ENTER()
            val intent = Intent(context, RedPacketConfigListActivity::class.java)
            intent.putExtra("extra_type", isAutoOpen)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such
            // as a service or the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
