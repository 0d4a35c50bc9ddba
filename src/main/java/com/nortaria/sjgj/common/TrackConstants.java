/*
 * Declares a flat set of public string keys in which every constant's value spells exactly its own
 * field name, so the text a caller passes on is the same as the identifier it writes in source.
 * The class holds no state and no methods, and callers read the fields statically. Each field is a
 * static final String set from a literal, which makes it a compile-time constant that javac copies
 * into every class that references it. A changed value therefore reaches a caller only once that
 * caller is recompiled. Related keys are grouped loosely by shared prefix, with start, finish,
 * success and failure variants placed next to each other.
 */
package com.nortaria.sjgj.common;

/**
 * Every member is static final, so no instance is ever needed to read a key. The class has no
 * constructor, logic or mutable state.
 */
public class TrackConstants {
    /**
     * Keep the literal identical to the identifier when adding a key. Because names are unique
     * within a class, matching values then guarantees that no two fields share a value.
     */
    public static final String TP_SG_SCAN_FINISH = "TP_SG_SCAN_FINISH";

    /**
     * Reference these fields rather than retyping the literal elsewhere. A misspelled field name
     * fails to compile, but a misspelled literal compiles and silently yields a different key.
     */
    public static final String TP_CLICK_CLEAN_START = "TP_CLICK_CLEAN_START";
    public static final String TP_CLEANED_SIZE = "TP_CLEANED_SIZE";
    // 扫描点
    public static final String TP_CHECK_POINT = "TP_CHECK_POINT";
    /**
     * TP_INIT_CHECK_POINT and TP_CHECK_POINT share a suffix but are distinct strings. A test with
     * endsWith("CHECK_POINT") matches both, while equals matches exactly one.
     */
    public static final String TP_INIT_CHECK_POINT = "TP_INIT_CHECK_POINT";
    // push SDK 存活
    public static final String TP_PUSH_LIVE = "TP_PUSH_LIVE";
    // 积分服务开启
    public static final String TP_OBTAIN_MP = "TP_OBTAIN_MP";
    // 体检分数
    public static final String TP_NOT_DEGREE = "TP_NOT_DEGREE";
    // 启动主服务
    public static final String TP_START_MAIN_SERVER = "TP_START_MAIN_SERVER";
    /**
     * This field and the _TIMING one below extend TP_START_MAIN_SERVER as separate keys. A
     * startsWith(TP_START_MAIN_SERVER) test matches all three, so code that wants only the base
     * key must use equals.
     */
    public static final String TP_START_MAIN_SERVER_START = "TP_START_MAIN_SERVER_START";
    public static final String TP_START_MAIN_SERVER_TIMING = "TP_START_MAIN_SERVER_TIMING";
    // 启动守护服务
    public static final String TP_START_DAEMON_SERVER = "TP_START_DAEMON_SERVER";
    // 启动Job服务
    public static final String TP_START_JOB_SERVER = "TP_START_JOB_SERVER";
    // 剩余空间
    public static final String TP_REMAINING_SPACE = "TP_REMAINING_SPACE";
    // 应用启动
    public static final String TP_APP_START = "TP_APP_START";
    // 一键清理
    public static final String TP_CLICK_ONE_KEY = "TP_CLICK_ONE_KEY";
    // 近几天的保护次数
    public static final String TP_MP_PROTECT_DAYS = "TP_MP_PROTECT_DAYS";
    // 开始扫描
    public static final String TP_CLICK_SCAN_MODE = "TP_CLICK_SCAN_MODE";
    //点击扫描结果: 快速扫描、完全扫描
    public static final String TP_CLICK_SCAN_RESULT = "TP_CLICK_SCAN_RESULT";
    //本次忽略的项目
    public static final String TP_ONEKEY_IGNORE = "TP_ONEKEY_IGNORE";
    //一键优化 --> 流氓应用待确认
    public static final String TP_VIRUS_APP = "TP_VIRUS_APP";

    /**
     * The fields from here to TP_ROCKET_LAUNCH_FAILURE have no per-field comment, so their meaning
     * is carried by the name alone. Renaming one without also changing its literal would break the
     * rule that the name equals the value.
     */
    public static final String TP_CLICK_PERMISSION = "TP_CLICK_PERMISSION";
    public static final String TP_CLICK_SG_SETTING = "TP_CLICK_SG_SETTING";
    public static final String TP_CLICK_ABOUT_BACK = "TP_CLICK_ABOUT_BACK";
    public static final String TP_CLICK_USE_GUIDE_BACK = "TP_CLICK_USE_GUIDE_BACK";
    public static final String TP_CLICK_VIRUS_USE_GUIDE = "TP_CLICK_VIRUS_USE_GUIDE";
    public static final String TP_CLICK_SAFT_ARTICLE = "TP_CLICK_SAFT_ARTICLE";
    public static final String TP_CLICK_ROCKET_TIP_STATUS = "TP_CLICK_ROCKET_TIP_STATUS";
    /**
     * As compile-time constant Strings, these fields can be used as case labels in a switch on a
     * String. A non-final or computed field could not be used that way.
     */
    public static final String TP_SMS_QUERY_CODE = "TP_SMS_QUERY_CODE";
    public static final String TP_SWITCH_AUTO_UPDATE_VIRUS_DB = "TP_SWITCH_AUTO_UPDATE_VIRUS_DB";
    public static final String TP_SWITCH_AUTO_UPDATE_APP = "TP_SWITCH_AUTO_UPDATE_APP";
    public static final String TP_SWITCH_AUTO_INSTALL_APP_WITHIN_ROOT = "TP_SWITCH_AUTO_INSTALL_APP_WITHIN_ROOT";
    public static final String TP_SWITCH_URL_DISTURB = "TP_SWITCH_URL_DISTURB";
    public static final String TP_PERMISSION_ROCKET = "TP_PERMISSION_ROCKET";
    public static final String TP_APK_AUTO_CLEAN_CHECK = "TP_APK_AUTO_CLEAN_CHECK";
    public static final String TP_APK_CLEAN_AUTO = "TP_APK_CLEAN_AUTO";
    public static final String TP_APK_CLEAN_MANUAL = "TP_APK_CLEAN_MANUAL";
    public static final String TP_CLICK_UNINSTAL_DANGER_PACKAGENAME = "TP_CLICK_UNINSTAL_DANGER_PACKAGENAME";
    public static final String TP_CLICK_DELETE_DANGER_FILE = "TP_CLICK_DELETE_DANGER_FILE";
    public static final String TP_ROCKET_SWITCH = "TP_ROCKET_SWITCH";
    public static final String TP_ROCKET_VIBRATION_SWITCH = "TP_ROCKET_VIBRATION_SWITCH";
    public static final String TP_ROCKET_DESKTOP_SWITCH = "TP_ROCKET_DESKTOP_SWITCH";
    /**
     * Success and failure are two separate keys rather than one key plus a flag. A caller that
     * distinguishes the outcome selects one of the two fields.
     */
    public static final String TP_ROCKET_LAUNCH_SUCCESS = "TP_ROCKET_LAUNCH_SUCCESS";
    public static final String TP_ROCKET_LAUNCH_FAILURE = "TP_ROCKET_LAUNCH_FAILURE";

    //APP列表
    public static final String TP_UPLOAD_CLEAN_LIST = "TP_UPLOAD_CLEAN_LIST";

    //备份APP列表
    public static final String TP_UPLOAD_BACKUP_APP_LIST = "TP_UPLOAD_BACKUP_APP_LIST";

    //通话记录上传
    public static final String TP_UPLOAD_CALL_LOGS_OK = "TP_UPLOAD_CALL_LOGS_OK";
    /**
     * This pairs with TP_UPLOAD_CALL_LOGS_OK through the OK/KO suffix, which appears again for
     * TP_UD_CT_OK and TP_UD_CT_KO. Other pairs in this class use SUCCESS/ERROR, OK/FAILED or
     * SUCCESS/FAILURE, so search for every spelling when locating an outcome pair.
     */
    public static final String TP_UPLOAD_CALL_LOGS_KO = "TP_UPLOAD_CALL_LOGS_KO";


    //推送 --> 接收
    public static final String TP_PUSH_REV = "TP_PUSH_REV";
    /**
     * TP_PUSH_REV just above and TP_INNER_PUSH_RECV further down carry the same preceding comment.
     * They are nonetheless different strings, and their receive suffixes are spelled differently,
     * so one never equals the other.
     */
    public static final String TP_PUSH_SDK_OPEN = "TP_PUSH_SDK_OPEN";

    /**
     * The three TP_UPDATE_ keys are independent values. Grouping them by a blank line only aids
     * reading and has no effect at runtime.
     */
    public static final String TP_UPDATE_SDK_OPEN = "TP_UPDATE_SDK_OPEN";
    public static final String TP_UPDATE_SMS_REV = "TP_UPDATE_SMS_REV";
    public static final String TP_UPDATE_DLG_CLICK = "TP_UPDATE_DLG_CLICK";

    // 守护 --> 文件搬家
    public static final String TP_TF_MOVE = "TP_TF_MOVE";
    public static final String TP_CLICK_EXIT_APP = "TP_CLICK_EXIT_APP";
    //APP 启动
    public static final String TP_APP_OPENED = "TP_APP_OPENED";

    /**
     * Declaration order has no effect on any value. These four keys, like every field here, could
     * be moved within the class without changing what callers receive.
     */
    public static final String TP_MENU_BROWSER_ENTER = "TP_MENU_BROWSER_ENTER";
    public static final String TP_CALL_WIFI_SERVICE = "TP_CALL_WIFI_SERVICE";
    public static final String TP_HIDE_RUN_API = "TP_HIDE_RUN_API";
    public static final String TP_HIDE_RUN_PUSH_INFO = "TP_HIDE_RUN_PUSH_INFO";

    //检查wifi应用
    public static final String TP_CHECK_WIFI_APP = "TP_CHECK_WIFI_APP";

    //运营通道包成功相关统计
    public static final String TP_UD_CT_OK = "TP_UD_CT_OK";
    /**
     * TP_PM_REQ_CT_OK and TP_PM_REQ_CL_OK differ by a single letter. This is a case where
     * referencing the field protects against a mistyped literal going unnoticed.
     */
    public static final String TP_PM_REQ_CT_OK = "TP_PM_REQ_CT_OK";
    public static final String TP_PM_REQ_CL_OK = "TP_PM_REQ_CL_OK";
    //运营通道包失败相关统计
    public static final String TP_UD_CT_KO = "TP_UD_CT_KO";

    //用户详细配置
    public static final String TP_USER_CONFIG = "TP_USER_CONFIG";

    //视频列表
    public static final String TP_VL_UPLOAD_SUCCESS = "TP_VL_UPLOAD_SUCCESS";
    /**
     * This is the ERROR counterpart of TP_VL_UPLOAD_SUCCESS. The pair uses SUCCESS/ERROR rather
     * than the OK/KO suffixes used earlier.
     */
    public static final String TP_VL_UPLOAD_ERROR = "TP_VL_UPLOAD_ERROR";

    //自动打开权限
    public static final String TP_AUTO_OPEN_PERMISSION = "TP_AUTO_OPEN_PERMISSION";

    public static final String TP_GET_LOCATION_DEBUG = "TP_GET_LOCATION_DEBUG";

    //推送 --> 接收
    public static final String TP_INNER_PUSH_RECV = "TP_INNER_PUSH_RECV";

    /**
     * The extra space before the literal lies outside the quotes. The value is still exactly the
     * field name.
     */
    public static final String TP_ENTER_APP =  "TP_ENTER_APP";

    //通讯管家调试信息
    public static final String TP_SI_DEBUG_INFO = "TP_SI_DEBUG_INFO";

    public static final String TP_CALL_BY_OTHER_APP = "TP_CALL_BY_OTHER_APP";
    public static final String TP_VIEW_PROTOCAL = "TP_VIEW_PROTOCAL";

    /**
     * TP_AM_ORDER, TP_AM_DM_ENTER and TP_AM_SPACE_DETAIL share a prefix but are declared far
     * apart. Nothing in this class links fields by prefix, so a grouping must be found by
     * searching names.
     */
    public static final String TP_AM_ORDER = "TP_AM_ORDER";
    /**
     * Eight TP_OO_ keys run from here to TP_OO_VIEW_DETAIL, with one blank-line break. Six of them
     * end in _ENTER, while SUBMIT_SCORE_LIST and VIEW_DETAIL do not.
     */
    public static final String TP_OO_MEMORY_ENTER = "TP_OO_MEMORY_ENTER";
    public static final String TP_OO_FLOW_ADJUST_ENTER = "TP_OO_FLOW_ADJUST_ENTER";
    public static final String TP_OO_HIP_ENTER = "TP_OO_HIP_ENTER";
    public static final String TP_OO_SG_ENTER = "TP_OO_SG_ENTER";
    public static final String TP_OO_SUBMIT_SCORE_LIST = "TP_OO_SUBMIT_SCORE_LIST";

    public static final String TP_OO_DEEP_CLEAN_ENTER = "TP_OO_DEEP_CLEAN_ENTER";
    public static final String TP_OO_FW_ENTER = "TP_OO_FW_ENTER";
    public static final String TP_OO_VIEW_DETAIL = "TP_OO_VIEW_DETAIL";
    public static final String TP_SETTING_FAQ_ENTER = "TP_SETTING_FAQ_ENTER";
    public static final String TP_NC_OPEN_PERMISSION = "TP_NC_OPEN_PERMISSION";

    /**
     * 悬浮窗停留时间
     */
    public static final String TP_FLOATING_WIN_KEEP_TIME = "TP_FLOATING_WIN_KEEP_TIME";

    /**
     * This field has no comment, and its value is simply the name text. No count or number is
     * stored in the constant itself.
     */
    public static final String TP_FUNC_BLOCK_COUNT = "TP_FUNC_BLOCK_COUNT";


    public static final String TP_ITEM_CLICK_PUSH_MESSAGE = "TP_ITEM_CLICK_PUSH_MESSAGE";

    /**
     *被拦截短信的关键字集合
     */
    public static final String TP_HIP_SMS_BLOCK = "TP_HIP_SMS_BLOCK";
    /**
     *通知栏进入垃圾清理
     */
    public static final String TP_NOTIFY_CLEAN_ENTER = "TP_NOTIFY_CLEAN_ENTER";
    /**
     *通知栏进入骚扰拦截
     */
    public static final String TP_NOTIFY_HIP_ENTER = "TP_NOTIFY_HIP_ENTER";
    /**
     *通知栏进入流量管理
     */
    public static final String TP_NOTIFY_TRAFFIC_ENTER = "TP_NOTIFY_TRAFFIC_ENTER";
    /**
     * 通知栏主面板进入
     */
    public static final String TP_NOTIFY_MAIN_ENTER = "TP_NOTIFY_MAIN_ENTER";

    /**
     * Unlike the TP_HIP_ fields that follow, this key has no doc comment. Its name is the only
     * description available.
     */
    public static final String TP_HIP_REJECT = "TP_HIP_REJECT";
    /**
     *添加联系人
     */
    public static final String TP_HIP_DETAIL_ADD_CONTACT = "TP_HIP_DETAIL_ADD_CONTACT";
    /**
     加入黑名单
     */
    public static final String TP_HIP_DETAIL_ADD_BLACK = "TP_HIP_DETAIL_ADD_BLACK";

    /**
     *进入骚扰拦截
     */
    public static final String TP_HIP_ENTER = "TP_HIP_ENTER";
    /**
     *骚扰拦截记录
     */
    public static final String TP_HIP_LIST = "TP_HIP_LIST";
    /**
     *骚扰拦截记录点击详情
     */
    public static final String TP_HIP_DETAIL_ENTER  = "TP_HIP_DETAIL_ENTER";
    /**
     *骚扰拦截记录点击拨打
     */
    public static final String TP_HIP_DETAIL_CALL = "TP_HIP_DETAIL_CALL";
    /**
     *骚扰拦截记录回退
     */
    public static final String TP_HIP_DETAIL_BACK = "TP_HIP_DETAIL_BACK";
    /**
     *骚扰拦截记录点击标记
     */
    public static final String TP_HIP_DETAIL_MARK = "TP_HIP_DETAIL_MARK";
    /**
     *骚扰拦截记录点击取消标记
     */
    public static final String TP_HIP_DETAIL_CANCEL_MARK = "TP_HIP_DETAIL_CANCEL_MARK";
    /**
     *骚扰拦截记录点击编辑黑名单
     */
    public static final String TP_HIP_DETAIL_EDIT_BLACK_LIST = "TP_HIP_DETAIL_EDIT_BLACK_LIST";
    /**
     *骚扰拦截记录点击标记、取消标记及选择其他的标记
     */
    public static final String TP_HIP_DETAIL_MARK_OTHER = "TP_HIP_DETAIL_MARK_OTHER";

    /**
     *骚扰拦截主页点击进入夜间不扰模块
     */
    public static final String TP_HIP_NIGHT_BOTHER_ENTER = "TP_HIP_NIGHT_BOTHER_ENTER";

    /**
     *骚扰拦截主页点击进入夜间不扰设置页
     */
    public static final String TP_HIP_NIGHT_BOTHER_SETTING = "TP_HIP_NIGHT_BOTHER_SETTING";


    /**
     * 编辑黑名单数据统计
     */
    public static final String TP_HIP_BLACK_LIST_ADD = "TP_HIP_BLACK_LIST_ADD";

    /**
     * The black-list keys ADD, REMOVE, RULE, UPLOAD and ADD_TYPE are mirrored one-for-one by the
     * TP_HIP_WHITE_LIST_ keys below. A naming change in one set should be checked against the
     * other.
     */
    public static final String TP_HIP_BLACK_LIST_REMOVE = "TP_HIP_BLACK_LIST_REMOVE";

    public static final String TP_HIP_BLACK_LIST_RULE = "TP_HIP_BLACK_LIST_RULE";

    public static final String TP_HIP_BLACK_LIST_UPLOAD = "TP_HIP_BLACK_LIST_UPLOAD";

    public static final String TP_HIP_BLACK_LIST_ADD_TYPE = "TP_HIP_BLACK_LIST_ADD_TYPE";

    /**
     * 编辑白名单数据统计
     */
    public static final String TP_HIP_WHITE_LIST_ADD = "TP_HIP_WHITE_LIST_ADD";

    /**
     * This is the white-list counterpart of TP_HIP_BLACK_LIST_REMOVE. It is distinct only through
     * the WHITE/BLACK segment of the name and value.
     */
    public static final String TP_HIP_WHITE_LIST_REMOVE = "TP_HIP_WHITE_LIST_REMOVE";

    public static final String TP_HIP_WHITE_LIST_RULE = "TP_HIP_WHITE_LIST_RULE";

    public static final String TP_HIP_WHITE_LIST_UPLOAD = "TP_HIP_WHITE_LIST_UPLOAD";

    public static final String TP_HIP_WHITE_LIST_ADD_TYPE = "TP_HIP_WHITE_LIST_ADD_TYPE";

    /**
     *骚扰拦截设置规则页面入口
     */
    public static final String TP_HIP_SETTING_RULE_ENTER = "TP_HIP_SETTING_RULE_ENTER";

    /**
     * 进入流量管理
     */
    public static final String TP_TRAFFIC_ENTER = "TP_TRAFFIC_ENTER";

    /**
     * Placement among the traffic keys does not tie this field to them. Its value shares no
     * TP_TRAFFIC_ prefix.
     */
    public static final String TP_AM_DM_ENTER = "TP_AM_DM_ENTER";

    /**
     * 流量管理 顶部 剩余流量点击
     */
    public static final String TP_TRAFFIC_ORDER_SIZE_CLICK = "TP_TRAFFIC_ORDER_SIZE_CLICK";

    /**
     * 流量管理 顶部 订购流量按钮
     */
    public static final String TP_TRAFFIC_ORDER_STATUS_CLICK = "TP_TRAFFIC_ORDER_STATUS_CLICK";

    public static final String TP_AM_SPACE_DETAIL = "TP_AM_SPACE_DETAIL";

    /**
     * 流量管理进入主页面
     */
    public static final String TP_TRAFFIC_MAIN_VIEW_DETAIL = "TP_TRAFFIC_MAIN_VIEW_DETAIL";
    /**
     * 流量管理进入我的套餐页面
     */
    public static final String TP_TRAFFIC_MAIN_VIEW_SETTING = "TP_TRAFFIC_MAIN_VIEW_SETTING";
    /**
     * 流量管理进入我的记录页面
     */
    public static final String TP_TRAFFIC_MAIN_VIEW_MEMORY = "TP_TRAFFIC_MAIN_VIEW_MEMORY";

    /**
     * 流量管理智能校准
     */
    public static final String TP_TRAFFIC_MAIN_SMART_ADJUST = "TP_TRAFFIC_MAIN_SMART_ADJUST";

    /**
     * 流量管理停止
     */
    public static final String TP_TRAFFIC_STOP =  "TP_TRAFFIC_STOP";
    /**
     * 流量管理进行智能校准成功
     */
    public static final String TP_TRAFFIC_ADJUST_OK = "TP_TRAFFIC_ADJUST_OK";
    /**
     * 流量管理进行智能校准失败
     */
    public static final String TP_TRAFFIC_ADJUST_FAILED = "TP_TRAFFIC_ADJUST_FAILED";
    /**
     * 流量管理短信发送success
     */
    public static final String TP_TRAFFIC_SEND_SMS = "TP_TRAFFIC_SEND_SMS";

    /**
     * The TP_TRAFFIC_ fields from here through TP_TRAFFIC_UNINSTALL have no comments, unlike the
     * documented traffic keys above them.
     */
    public static final String TP_TRAFFIC_LIST_UPLOAD = "TP_TRAFFIC_LIST_UPLOAD";

    public static final String TP_TRAFFIC_UPDATE_STATUS = "TP_TRAFFIC_UPDATE_STATUS";

    public static final String TP_TRAFFIC_UNINSTALL = "TP_TRAFFIC_UNINSTALL";

    //进入应用管理
    public static final String TP_APP_MANAGE_ENTER = "TP_APP_MANAGE_ENTER";
    //应用管理一键卸载
    public static final String TP_SM_UNINSTALL_BATCH = "TP_SM_UNINSTALL_BATCH";
    //应用管理一键卸载上传列表
    public static final String TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST = "TP_APP_MANAGE_UPLOAD_UNINSTALL_LIST";


    //卸载清理弹窗显示
    public static final String TP_FW_UNINSTALL_CLEAN_DLG_SHOW = "TP_FW_UNINSTALL_CLEAN_DLG_SHOW";

    /**
     * 流量管理进入免费wifi设置墙
     */
    public static final String TP_FREE_WIFI_ENTER = "TP_FREE_WIFI_ENTER";
    /**
     * 进入免费wifi原生页面
     */
    public static final String TP_TREE_WIFI_NATIVE_ENTER = "TP_TREE_WIFI_NATIVE_ENTER";
    /**
     * 进入耗电管理
     */
    public static final String TP_DM_ENTER = "TP_DM_ENTER";
    /**
     * 耗电管理开关
     */
    public static final String TP_DM_SWITCH = "TP_DM_SWITCH";
    /**
     * 停止后台耗电
     */
    public static final String TP_DM_OP = "TP_DM_OP";

    /**
     * 耗电告警弹框
     */
    public static final String TP_DM_ALERT = "TP_DM_ALERT";

    /**
     * 耗电策略检测
     */
    public static final String TP_DM_DETECT = "TP_DM_DETECT";

    /**
     * 耗电管理删除页面进入
     */
    public static final String TP_DM_DELETE_ENTER = "TP_DM_DELETE_ENTER";

    /**
     * The TP_WC_ trio here and the TP_DC_ block below both follow an enter / scan-finish pattern.
     * They remain separate strings with no shared value.
     */
    public static final String TP_WC_ENTER = "TP_WC_ENTER";
    public static final String TP_WC_SCAN_FINISH = "TP_WC_SCAN_FINISH";
    public static final String TP_WC_SHOW_DLG = "TP_WC_SHOW_DLG";

    public static final String TP_DC_ENTER = "TP_DC_ENTER";
    public static final String TP_DC_SCAN_FINISH = "TP_DC_SCAN_FINISH";
    public static final String TP_DC_ITEM_ENTER = "TP_DC_ITEM_ENTER";
    public static final String TP_DC_PIC_DETAIL_ENTER = "TP_DC_PIC_DETAIL_ENTER";
    public static final String TP_DC_APP_CACHE_CLEAN = "TP_DC_APP_CACHE_CLEAN";
    public static final String TP_DC_BG_CLEAN = "TP_DC_BG_CLEAN";
    public static final String TP_DC_MEDIA_CLEAN = "TP_DC_MEDIA_CLEAN";
    public static final String TP_DC_QQ_CLEAN = "TP_DC_QQ_CLEAN";
    /**
     * TP_DC_WX_SCAN_FINISH and TP_DC_SCAN_FINISH both end in SCAN_FINISH. Matching by suffix would
     * catch both, along with TP_WC_SCAN_FINISH and TP_SG_SCAN_FINISH.
     */
    public static final String TP_DC_WX_SCAN_FINISH = "TP_DC_WX_SCAN_FINISH";
    public static final String TP_DC_WX_DC_CLEAN = "TP_DC_WX_DC_CLEAN";
    public static final String TP_DC_WX_FM_ENTER = "TP_DC_WX_FM_ENTER";
    public static final String TP_DC_WX_FM_CLEAN = "TP_DC_WX_FM_CLEAN";
    public static final String TP_DC_WX_ITEM_CLEAN = "TP_DC_WX_ITEM_CLEAN";

    /**
     * This field shares SAFT_ARTICLE with TP_CLICK_SAFT_ARTICLE near the top of the class. The two
     * SHOW and CLICK keys are distinct values.
     */
    public static final String TP_SHOW_SAFT_ARTICLE = "TP_SHOW_SAFT_ARTICLE";

    public static final String TP_GAMEBOX_ENTER_FROM = "TP_GAMEBOX_ENTER_FROM";

    //游戏盒子下载、安装
    public static final String TP_GB_DOWNLOAD = "TP_GB_DOWNLOAD";
    /**
     * TP_GB_ keys follow the same download, finish and install naming used by the TP_AD_ and
     * free-wifi keys. Each family has its own prefix, so no value collides.
     */
    public static final String TP_GB_DOWNLOAD_FINISH = "TP_GB_DOWNLOAD_FINISH";
    public static final String TP_GB_START_INSTALL = "TP_GB_START_INSTALL";

    //广告请求
    public static final String TP_AD_API_REQUEST = "TP_AD_API_REQUEST";
    /**
     * The ad keys are declared in the order request, show, click, download start, download finish,
     * install start and installed. Nothing in this class enforces that order.
     */
    public static final String TP_AD_SHOW = "TP_AD_SHOW";
    public static final String TP_AD_CLICK = "TP_AD_CLICK";
    public static final String TP_AD_START_DOWNLOAD = "TP_AD_START_DOWNLOAD";
    public static final String TP_AD_DOWNLOAD_FINISH = "TP_AD_DOWNLOAD_FINISH";
    public static final String TP_AD_START_INSTALL = "TP_AD_START_INSTALL";
    public static final String TP_AD_INSTALLED = "TP_AD_INSTALLED";

    /**
     * Omitting spaces around the equals sign does not affect the value. These initializers are
     * ordinary literal assignments like the rest.
     */
    public static final String TP_PRECHECK_ENTER_ONE_KEY="TP_PRECHECK_ENTER_ONE_KEY";
    public static final String TP_PRECHECK_ENTER_SETTING="TP_PRECHECK_ENTER_SETTING";
    public static final String TP_PRECHECK_ENTER_SPEED_UP="TP_PRECHECK_ENTER_SPEED_UP";
    public static final String TP_PRECHECK_ENTER_SECURITY_GUARD="TP_PRECHECK_ENTER_SECURITY_GUARD";
    public static final String TP_PRECHECK_DISTURB="TP_PRECHECK_DISTURB";

    public static final String TP_WF_SOURCE = "TP_WF_SOURCE";

    //免费wifi页面
    public static final String TP_FREE_WIFI_DOWLOAD_CLICK = "TP_FREE_WIFI_DOWLOAD_CLICK";  //点击下载
    /**
     * The trailing line comments on this and the next lines describe individual keys. They sit
     * after the declaration, not above it.
     */
    public static final String TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK= "TP_FREE_WIFI_DOWNLOAD_PAUSE_CLICK";//点击暂停下载
    public static final String TP_FREE_WIFI_DOWNLOAD_FINISH = "TP_FREE_WIFI_DOWNLOAD_FINISH"; //下载完成
    public static final String TP_FREE_WIFI_INSTALL_CLICK = "TP_FREE_WIFI_INSTALL_CLICK";//点击安装
    /**
     * TP_SUBMIT_FEEDBACK follows the free-wifi keys only by position. It shares neither their
     * prefix nor their comment.
     */
    public static final String TP_SUBMIT_FEEDBACK = "TP_SUBMIT_FEEDBACK";

    /**
     * These three comment keys form a show / go / cancel set. Each is a separate constant.
     */
    public static final String TP_COMMENT_SHOW = "TP_COMMENT_SHOW";
    public static final String TP_COMMENT_GO = "TP_COMMENT_GO";
    public static final String TP_COMMENT_CANCEL = "TP_COMMENT_CANCEL";


    public static final String TP_FREE_WIFISDK_ENTER="TP_FREE_WIFISDK_ENTER";

    public static final String TP_FW_WIFI_ENTER="TP_FW_WIFI_ENTER";

    //扫描详情
    public static final String TP_SG_START_SCAN="TP_SG_START_SCAN";
    /**
     * This field and TP_SG_SCAN_BACK and TP_SG_SCAN_DISTURB below share the TP_SG_ prefix with
     * TP_SG_SCAN_FINISH, which is declared first in the class.
     */
    public static final String TP_SG_SCAN_TIME="TP_SG_SCAN_TIME";
    public static final String TP_SG_SCAN_BACK="TP_SG_SCAN_BACK";
    public static final String TP_SG_SCAN_DISTURB="TP_SG_SCAN_DISTURB";    //命中风险

    public static final String TP_FW_PROTECT_CLICK = "TP_FW_PROTECT_CLICK";
    public static final String TP_FW_KILL_APP_CLICK = "TP_FW_KILL_APP_CLICK";
    //垃圾清理
    public static final String TP_FW_CLEAN_CLICK = "TP_FW_CLEAN_CLICK";
    //火箭加速
    public static final String TP_FW_ROCKET_CLICK = "TP_FW_ROCKET_CLICK";
    //流量管理
    public static final String TP_FW_TRAFFIC_CLICK = "TP_FW_TRAFFIC_CLICK";

    /**
     * TP_FW_CIRCLE_POS has no comment. Like every key here, it holds only its own name, not a
     * position value.
     */
    public static final String TP_FW_CIRCLE_POS = "TP_FW_CIRCLE_POS";

    //浮窗盒子分类入口
    public static final String TP_FW_GAME_BOX_ENTER = "TP_FW_GAME_BOX_ENTER";
    public static final String TP_FW_SM_ENTER = "TP_FW_SM_ENTER";
    //浮窗清理
    public static final String TP_FW_CLEAN_ENTER = "TP_FW_CLEAN_ENTER";
    //浮窗流量管理入口
    public static final String TP_FW_TRAFFIC_ENTER = "TP_FW_TRAFFIC_ENTER";
    //通知清理入口
    public static final String TP_NC_ENTER = "TP_NC_ENTER";
    /**
     * TP_RP_OPEN and TP_RP_OPEN_OK appear before the commented TP_RP_ block further down. Prefix
     * grouping here is not contiguous.
     */
    public static final String TP_RP_OPEN = "TP_RP_OPEN";
    public static final String TP_RP_OPEN_OK = "TP_RP_OPEN_OK";

    public static final String TP_NC_MESSAGE_LIST = "TP_NC_MESSAGE_LIST";

    /**
     * The TP_NC_ keys are split by TP_RP_OPEN and TP_RP_OPEN_OK above, and TP_NC_ENTER and
     * TP_NC_OPEN_PERMISSION are declared elsewhere. Search by prefix to find the whole set.
     */
    public static final String TP_NC_MESSAGE_CLEAN = "TP_NC_MESSAGE_CLEAN";
    public static final String TP_NC_CONFIG_LIST = "TP_NC_CONFIG_LIST";
    public static final String TP_NC_SWITCH_CHANGE = "TP_NC_SWITCH_CHANGE";

    //微信抢红包入口
    public static final String TP_RP_ENTER = "TP_RP_ENTER";
    //微信抢红包微信开关
    public static final String TP_RP_WX_SWITCH = "TP_RP_WX_SWITCH";
    //微信抢红包QQ开关
    public static final String TP_RP_QQ_SWITCH = "TP_RP_QQ_SWITCH";
    //微信开关状态检测
    public static final String TP_RP_START_CHECK = "TP_RP_START_CHECK";
    //微信抢红包设置页面
    public static final String TP_RP_SETTING_ENTER = "TP_RP_SETTING_ENTER";
    //微信抢红包设置声音
    public static final String TP_RP_SETTING_SOUND = "TP_RP_SETTING_SOUND";
    //微信抢红包设置震动
    public static final String TP_RP_SETTING_VIBRATE = "TP_RP_SETTING_VIBRATE";

    //微信抢红包设置查看已抢
    public static final String TP_RP_DISCOVER = "TP_RP_DISCOVER";
    //快捷方式
    public static final String TP_SC_CREATE = "TP_SC_CREATE";
    //快捷方式点击
    public static final String TP_SC_FUNCTION_CLICK = "TP_SC_FUNCTION_CLICK";
    //快捷方式滑动
    public static final String TP_SC_SLIDE_ORITATION = "TP_SC_SLIDE_ORITATION";

    //无痕浏览退出弹窗
    public static final String TP_BACK_SHOW_PM_DIALOG = "TP_BACK_SHOW_PM_DIALOG";

    public static final String TP_NEW_MAIN_GRID_ENTER = "TP_NEW_MAIN_GRID_ENTER";
    public static final String TP_MAIIN_ENTER_SUB = "TP_MAIIN_ENTER_SUB";

    /**
     * "public final static" is equivalent to the "public static final" order used above. Both
     * produce the same compile-time constant.
     */
    public final static String TP_NEWS_ACTIVITY_OPEN="TP_NEWS_ACTIVITY_OPEN";
    public final static String TP_NEWS_ACTIVITY_CLOSE="TP_NEWS_ACTIVITY_CLOSE";
    public final static String TP_NEWS_BACK_TO_FEED_CLICK="TP_NEWS_BACK_TO_FEED_CLICK";
    public final static String TP_FEED_ACTIVITY_OPEN="TP_FEED_ACTIVITY_OPEN";
    public final static String TP_FEED_ACTIVITY_CLOSE="TP_FEED_ACTIVITY_CLOSE";
    public final static String TP_FEED_RECOMMEND_CLICK="TP_FEED_RECOMMEND_CLICK";
    public final static String TP_FEED_SHORTCUT_CLICK="TP_FEED_SHORTCUT_CLICK";
    public final static String TP_FEED_SHORTCUT_CREATION="TP_FEED_SHORTCUT_CREATION";
    public final static String TP_FEED_REFRESH="TP_FEED_REFRESH";

    /**
     * The four TP_FEED_FLOAT_WINDOW_ keys share a longer prefix than the other TP_FEED_ keys. A
     * startsWith test on TP_FEED_ would include them.
     */
    public final static String TP_FEED_FLOAT_WINDOW_INIT="TP_FEED_FLOAT_WINDOW_INIT";
    public final static String TP_FEED_FLOAT_WINDOW_ACTION="TP_FEED_FLOAT_WINDOW_ACTION";
    public final static String TP_FEED_FLOAT_WINDOW_CLOSE="TP_FEED_FLOAT_WINDOW_CLOSE";
    public final static String TP_FEED_FLOAT_WINDOW_RELOCATION="TP_FEED_FLOAT_WINDOW_RELOCATION";

    public final static String TP_FEED_SWITCH="TP_FEED_SWITCH";

  //功能通道
    public final static String TP_PM_ENTER = "TP_PM_ENTER";
    /**
     * The extra space before this literal, like the one on TP_ENTER_APP, lies outside the quotes
     * and leaves the value unchanged.
     */
    public final static String TP_PM_ITEM_CLICK =  "TP_PM_ITEM_CLICK";
    public final static String TP_PM_UPDATE_ALL_STATUS = "TP_PM_UPDATE_ALL_STATUS";

    public final static String TP_APP_INSTALL_SCAN_NOTIFY = "TP_APP_INSTALL_SCAN_NOTIFY";

    /**
     * TP_WILL_CLEAN_SIZE holds its name, not a size. Any numeric data must travel separately from
     * the key.
     */
    public final static String TP_WILL_CLEAN_SIZE = "TP_WILL_CLEAN_SIZE";
    public final static String TP_SHOW_GAMEBOX_QUICK = "TP_SHOW_GAMEBOX_QUICK";
    public final static String TP_CLICK_CHECK_UPDATE = "TP_CLICK_CHECK_UPDATE";


    public final static String TP_CLICK_UPDATE_VIRUS_DB = "TP_CLICK_UPDATE_VIRUS_DB";
    /**
     * TP_CLICK_UPDATE_VIRUS_DB2 is a separate key whose value extends TP_CLICK_UPDATE_VIRUS_DB. A
     * startsWith test on the shorter one matches both, while equals separates them.
     */
    public final static String TP_CLICK_UPDATE_VIRUS_DB2 = "TP_CLICK_UPDATE_VIRUS_DB2";

    /**
     * The TP_VU_ trio follows the enter / ok / cancel naming also used by the TP_COMMENT_ keys.
     * The two families share no prefix.
     */
    public final static String TP_VU_ENTER = "TP_VU_ENTER";
    public final static String TP_VU_OK = "TP_VU_OK";
    public final static String TP_VU_CANCEL = "TP_VU_CANCEL";

    //draw over other apps permission
    public final static String TP_SETTING_FLOATING_WINDOW_PERMISSION = "TP_SETTING_FLOATING_WINDOW_PERMISSION";

    /**
     * The permission keys here and TP_SETTING_FLOATING_WINDOW_PERMISSION above share the
     * TP_SETTING_ prefix. Their suffixes keep all four values distinct.
     */
    public final static String TP_SETTING_CAMERA_NOTIFICATION_PERMISSION = "TP_SETTING_CAMERA_NOTIFICATION_PERMISSION";
    public final static String TP_SETTING_APPS_STATS_PERMISSION = "TP_SETTING_APPS_STATS_PERMISSION";
    
    /**
     * TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION contains TP_SETTING_ and
     * FLOATING_WINDOW_PERMISSION. A contains test on FLOATING_WINDOW_PERMISSION matches it as well
     * as the earlier key.
     */
    public final static String TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION = "TP_SETTING_TWO_FLOATING_WINDOW_PERMISSION";

    //骚扰拦截的来电量
    public final static String TP_HIP_CALL_INCOMING = "TP_HIP_CALL_INCOMING";

}
