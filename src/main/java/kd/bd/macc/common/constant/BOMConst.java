/*
 * Holds only static String constants for a BOM form: operation codes, tab and tab page keys,
 * toolbar item keys, entity keys and field keys, grouped by region markers. Nothing here has
 * behavior. Each value is a literal key that code elsewhere compares by exact, case-sensitive
 * text, so changing a value changes what it matches, while renaming a constant does not. Several
 * values repeat ones in BaseProp: the save, submit, unsubmit, audit and unaudit codes and the
 * number, material and masterid keys. Those strings compare equal whichever class they are read
 * from. OPERATION_ENTRYNEW holds "newentry", with its words in the reverse order of its name.
 */
package kd.bd.macc.common.constant;

/**
 * 定义BOM模块的常量
 *
 */
public class BOMConst {

    // region OP 操作的动作

    // 单据拥有的通用的操作
    /**
     * 新增
     */
    public static final String OPERATION_NEW = "new";

    /**
     * 保存
     */
    public static final String OPERATION_SAVE = "save";

    /**
     * 提交
     */

    public static final String OPERATION_SUBMIT= "submit";

    /**
     * 撤销
     */

    public static final String OPERATION_UNSUBMIT="unsubmit";

    /**
     * 审核
     */
    public static final String OPERATION_AUDIT= "audit";
    /**
     * 反审核
     */
    public static final String OPERATION_UNAUDIT="unaudit";

    /**
     * 复制
     */
    public static final String OPERATION_COPY = "copy";
    /**
     * 成本替代
     */
    public static final String OPERATION_REPLACE = "replace";

    /**
     * 新增分录
     */
    public static final String OPERATION_ENTRYNEW = "newentry";

    /**
     * 下一条分录
     */
    public static final String OPERATION_NEXTENTRY = "nextentry";

    /**
     * 上一条分录
     */
    public static final String OPERATION_PREVENTRY = "preventry";
    // endregion

    // region TAB 标签页
    // 单据拥有的TAB
    /**
     * 主Tab
     */
    public static final String TAB_MAIN = "tab_main";


    /**
     * 明细Tab
     */

    public static final String TAB_ENTRY = "tab_entry";

    // endregion

    // region TAB PAGE 标签辅助页

    // 单据拥有的TAB PAGE
    /**
     * 基础信息
     */
    public static final String TABPAGE_BASEINFO = "tabpage_baseinfo";
    /**
     * 数量工艺
     */
    public static final String TABPAGE_QTYENTRY = "tabpage_qtyentry";
    /**
     * 物料工序
     */
    public static final String TABPAGE_ENTRY = "tabpage_entry";
    /**
     * 换版控制
     */

    public static final String TABPAGE_ENTRYCONTROL = "tabpage_entrycontrol";
    /**
     * 日期工艺
     */

    public static final String TABPAGE_DATEENTRY = "tabpage_dateentry";
    /**
     * 联产品
     */

    public static final String TABPAGE_COPENTRY = "tabpage_copentry";
    /**
     * 设置工序
     */

    public static final String TABPAGE_SETUPENTRY = "tabpage_setupentry";

    // endregion

    // region TBI 下拉选

    // 单据拥有的下拉选项操作
    /**
     * 新增多个备选组
     */
    public static final String TBI_ENTRYNEW = "acptbi_entry_new";

    /**
     * 删除备选组
     */
    public static final String TBI_ENTRYDELETE = "acptbi_entry_delete";

    /**
     * 新增多个备选件
     */
    public static final String TBI_COPENTRYNEW = "acptbi_copentry_new";

    /**
     * 删除备选件
     */
    public static final String TBI_COPENTRYDELETE = "acptbi_copentry_delete";

    // endregion

    // region TB 按钮


    // 单据拥有的按钮
    /**
     * 下一条按钮
     */
    public static final String TBI_ENTRYCONTROLNEXT = "acptbi_entrycontrol_next";


    /**
     * 上一条按钮
     */

    public static final String TBI_ENTRYCONTROLPREV = "acptbi_entrycontrol_prev";

    /**
     * 换版控制页签的按钮组
     */

    public static final String TB_ENTRYCONTROL = "acptb_entrycontrol";
    // endregion

    // region 表 Entity

    /**
     * BOM模版实体
     */
    public static final String ACP_ENTRY = "acp_entry";

    /**
     * Has no doc comment and sits in the entity region beside ACP_ENTRY, but its value has no acp
     * prefix; like every key here it is plain text matched exactly.
     */
    public static final String BAR_TREEMAINTAIN = "bar_treemaintain";

    /**
     * The four FLEX_ keys share their suffixes (dateentry, entrycontrol, qtyentry and setupentry)
     * with the four TABPAGE_ keys of the same names above and with the ACPP_ keys below, and are
     * listed in alphabetical order of suffix.
     */
    public static final String FLEX_DATEENTRY = "flex_dateentry";
    /**
     * Matches TABPAGE_ENTRYCONTROL and ACPP_ENTRYCONTROL by suffix; the TBI_ENTRYCONTROLNEXT,
     * TBI_ENTRYCONTROLPREV and TB_ENTRYCONTROL button keys carry the same entrycontrol word.
     */
    public static final String FLEX_ENTRYCONTROL = "flex_entrycontrol";
    /**
     * Matches TABPAGE_QTYENTRY and ACPP_QTYENTRY by suffix; qtyentry is also the whole value of
     * PROP_QTYENTRY and the prefix of the other PROP_QTYENTRY field keys.
     */
    public static final String FLEX_QTYENTRY = "flex_qtyentry";
    /**
     * Matches TABPAGE_SETUPENTRY and ACPP_SETUPENTRY; setupentry is also the value of
     * PROP_SETUPENTRY and the prefix of PROP_SETUPENTRYQTY, PROP_SETUPENTRYSETUPLOCATION and
     * PROP_SETUPENTRYREMARK.
     */
    public static final String FLEX_SETUPENTRY = "flex_setupentry";

    /**
     * The ACPP_ values start with acpp_, one letter more than the acp_ of ACP_ENTRY; since all
     * keys are plain strings, mixing up the two prefixes still compiles and just names a different
     * key.
     */
    public static final String ACPP_DATEENTRY = "acpp_dateentry";
    public static final String ACPP_ENTRYCONTROL = "acpp_entrycontrol";
    public static final String ACPP_QTYENTRY = "acpp_qtyentry";
    public static final String ACPP_SETUPENTRY = "acpp_setupentry";

    // endregion

    // region 字段的key

    // 单据主字段
    /**
     * 编码
     */
    public static final String PROP_NUMBER = "number";
    /**
     * 申请组织
     */
    public static final String PROP_CREATEORG = "createorg";
    /**
     * 物料
     */
    public static final String PROP_MATERIAL = "material";
    /**
     * 辅助属性
     */
    public static final String PROP_AUXPROPERTY = "auxproperty";
    /**
     * 组名
     */
    public static final String PROP_GROUP = "group";
    /**
     * 组顺序
     */
    public static final String PROP_REPLACENO = "replaceno";
    /**
     * 损耗率
     */
    public static final String PROP_QTYENTRYSCRAPRATE = "qtyentryscraprate";
    /**
     * 固定损耗
     */
    public static final String PROP_QTYENTRYFIXSCRAP = "qtyentryfixscrap";
    /**
     * 是否按步骤定额
     */
    public static final String PROP_QTYENTRYISSTEPFIX = "qtyentryisstepfix";
    /**
     * 用量明细-物料
     */
    public static final String PROP_ENTRYMATERIAL = "entrymaterial";
    /**
     * 工序号
     */
    public static final String PROP_ENTRYOPERATIONNUMBER = "entryoperationnumber";
    /**
     * 工序顺序号
     */
    public static final String PROP_ENTRYPROCESSSEQ = "entryprocessseq";
    /**
     * 用量
     */
    public static final String PROP_ENTRYQTY = "entryqty";
    /**
     * 计量单位
     */
    public static final String PROP_ENTRYUNIT = "entryunit";

    /**
     * 数量分子
     */
    public static final String PROP_ENTRYQTYNUMERATOR = "entryqtynumerator";
    /**
     * 数量分母
     */

    public static final String PROP_ENTRYQTYDENOMINATOR = "entryqtydenominator";
    /**
     * 数量类型
     */
    public static final String PROP_ENTRYQTYTYPE = "entryqtytype";
    /**
     * 用量
     */

    public static final String PROP_COPENTRYQTY = "copentryqty";
    /**
     * 计量单位
     */

    public static final String PROP_COPENTRYUNIT = "copentryunit";
    /**
     * 生效时间
     */
    public static final String PROP_ENTRYVALIDDATE = "entryvaliddate";
    /**
     * 失效时间
     */
    public static final String PROP_ENTRYINVALIDDATE = "entryinvaliddate";
    /**
     * 仓位
     */
    public static final String PROP_ENTRYLOCATION = "entrylocation";
    /**
     * 是否跳层
     */
    public static final String PROP_ENTRYISJUMPLEVEL = "entryisjumplevel";
    /**
     * 是否倒冲料
     */
    public static final String PROP_ENTRYISBACKFLUSH = "entryisbackflush";
    /**
     * 是否替代分组默认项
     */
    public static final String PROP_ENTRYISREPLACEPLANMM = "entryisreplaceplanmm";
    /**
     * BOM替代策略
     */
    public static final String PROP_ENTRYREPLACEPLAN = "entryreplaceplan";
    /**
     * 替代编码
     */
    public static final String PROP_ENTRYREPLACEPLANNAME = "entryreplaceplanname";
    /**
     * 替代策略
     */
    public static final String PROP_ENTRYREPLACEPLANSTRATEGY = "entryreplaceplanstrategy";
    /**
     * 仓库
     */
    public static final String PROP_ENTRYWAREHOUSE = "entrywarehouse";
    /**
     * 出库仓库
     */
    public static final String PROP_ENTRYOUTWAREHOUSE = "entryoutwarehouse";
    /**
     * 领料模式
     */
    public static final String PROP_ENTRYISSUEMODE = "entryissuemode";
    /**
     * 供应模式
     */
    public static final String PROP_ENTRYSUPPLYMODE = "entrysupplymode";
    /**
     * 是否关键物料
     */
    public static final String PROP_ENTRYISKEY = "entryiskey";
    /**
     * 是否指定库存
     */
    public static final String PROP_ENTRYISSTOCKALLOC = "entryisstockalloc";
    /**
     * 供应货主组织
     */
    public static final String PROP_ENTRYSUPPLYORG = "entrysupplyorg";
    /**
     * 出库货主
     */
    public static final String PROP_ENTRYOUTORG = "entryoutorg";
    /**
     * 库存类型
     */
    public static final String PROP_ENTRYOWNERTYPE = "entryownertype";
    /**
     * 库存货主
     */
    public static final String PROP_ENTRYOWNER = "entryowner";
    /**
     * 备注--明细备注字段
     */
    public static final String PROP_ENTRYREMARK = "entryremark";
    /**
     * 物料属性
     */
    public static final String PROP_ENTRYMATERIALATTR = "entrymaterialattr";
    /**
     * 物料名称
     */
    public static final String PROP_ENTRYMATERIALNAME = "entrymaterialname";
    /**
     * 替代物料名称
     */
    public static final String PROP_ENTRYMATERIALNAME_R = "entrymaterialname_r";
    /**
     * 规格型号
     */
    public static final String PROP_ENTRYMATERIALMODEL = "entrymaterialmodel";
    /**
     * 替代规格型号
     */
    public static final String PROP_ENTRYMATERIALMODEL_R = "entrymaterialmodel_r";
    /**
     * 辅助属性
     */
    public static final String PROP_ENTRYAUXPROPERTY = "entryauxproperty";
    /**
     * 类型
     */
    public static final String PROP_ENTRYTYPE = "entrytype";
    /**
     * 时长
     */
    public static final String PROP_ENTRYLEADTIME = "entryleadtime";
    /**
     * 时间单位
     */
    public static final String PROP_ENTRYTIMEUNIT = "entrytimeunit";
    /**
     * 生效时间
     */
    public static final String PROP_DATEENTRYVALIDDATE = "dateentryvaliddate";
    /**
     * 失效时间
     */
    public static final String PROP_DATEENTRYINVALIDDATE = "dateentryinvaliddate";
    /**
     * ECN变更生效类型
     */
    public static final String PROP_DATEENTRYECTYPE = "dateentryectype";
    /**
     * ECN变更单号
     */
    public static final String PROP_DATEENTRYECONUMBER = "dateentryeconumber";
    /**
     * 变更生效日期
     */
    public static final String PROP_DATEENTRYECDATE = "dateentryecdate";
    /**
     * 顺序号
     */
    public static final String PROP_ENTRYSEQ = "entryseq";
    /**
     * 备注
     */
    public static final String PROP_COPENTRYREMARK = "copentryremark";
    /**
     * 物料
     */
    public static final String PROP_COPENTRYMATERIAL = "copentrymaterial";
    /**
     * 回归工序
     */
    public static final String PROP_COPENTRYOPERATION = "copentryoperation";
    /**
     * 辅助属性
     */
    public static final String PROP_COPENTRYAUXPROPERTY = "copentryauxproperty";
    /**
     * 类型
     */
    public static final String PROP_COPENTRYTYPE = "copentrytype";
    /**
     * 生效日期
     */
    public static final String PROP_COPENTRYVALIDDATE = "copentryvaliddate";
    /**
     * 失效日期
     */
    public static final String PROP_COPENTRYINVALIDDATE = "copentryinvaliddate";
    /**
     * 设置
     */
    public static final String PROP_SETUPENTRYQTY = "setupentryqty";
    /**
     * 设置方式
     */
    public static final String PROP_SETUPENTRYSETUPLOCATION = "setupentrysetuplocation";
    /**
     * 备注
     */
    public static final String PROP_SETUPENTRYREMARK = "setupentryremark";

    /**
     * 成本控制策略
     */

    public static final String PROP_CTRLSTRATEGY = "ctrlstrategy";

    /**
     * 单据状态
     */
    public static final String PROP_STATUS = "status";

    /**
     * 版本号
     */
    public static final String PROP_VERSION = "version";
    /**
     * ECN版本号
     */
    public static final String PROP_ECNVERSION = "ecnversion";

    /**
     * 是否生效
     */
    public static final String PROP_ENABLE = "enable";

    /**
     * 联产品比例
     */
    public static final String PROP_YIELDRATE = "yieldrate";

    /**
     * 是否联产品
     */
    public static final String PROP_ISCOPRODUCT = "iscoproduct";

    /**
     * BOM类型
     */
    public static final String PROP_TYPE = "type";

    // endregion

    // region 标准BOM事件参数key

    /**
     * 主文档ID
     */
    public static final String PROP_MASTERID = "masterid";
    /**
     * 数量控制
     */
    public static final String PROP_QTYENTRY = "qtyentry";
    /**
     * 数量控制的key
     */
    public static final String PROP_QTYENTRYKEY = "qtyentrykey";
    /**
     * 设置工序的key
     */
    public static final String PROP_SETUPENTRYKEY = "setupentrykey";
    /**
     * 用量
     */
    public static final String PROP_ENTRY = "entry";
    /**
     * 联产品
     */
    public static final String PROP_COPENTRY = "copentry";
    /**
     * 日期信息
     */
    public static final String PROP_DATEENTRY = "dateentry";
    /**
     * 设置工序
     */
    public static final String PROP_SETUPENTRY = "setupentry";

    /**
     * Follows the copentry prefix of PROP_COPENTRYQTY and the other co-product entry keys, and is
     * the co-product counterpart of PROP_ENTRYVERSION further down; it is the last key of the
     * event parameter region.
     */
    public static final String PROP_COPENTRYVERSION = "copentryversion";
    // endregion

    public static final String PROP_ENTRYSUPPLYTYPE = "entrysupplytype";

    /**
     * These qtyentry keys carry no doc comments; they share the qtyentry prefix with PROP_QTYENTRY
     * and PROP_QTYENTRYSCRAPRATE, and PROP_QTYENTRYMATERIAL mirrors PROP_ENTRYMATERIAL and
     * PROP_COPENTRYMATERIAL for the other entries.
     */
    public static final String PROP_QTYENTRYMATERIAL = "qtyentrymaterial";

    /**
     * Paired by name with PROP_QTYENTRYBATCHENDQTY two lines down; as with every key here, the
     * constant holds only the field name, not any value or limit for that field.
     */
    public static final String PROP_QTYENTRYBATCHSTARTQTY = "qtyentrybatchstartqty";

    /**
     * The validity date and aux property keys that follow repeat, under the qtyentry prefix, the
     * entryvaliddate, entryinvaliddate and entryauxproperty keys that use the plain entry prefix.
     */
    public static final String PROP_QTYENTRYBATCHENDQTY = "qtyentrybatchendqty";
    /**
     * 生效时间
     */
    public static final String PROP_QTYENTRYVALIDDATE = "qtyentryvaliddate";
    /**
     * 失效时间
     */
    public static final String PROP_QTYENTRYINVALIDDATE = "qtyentryinvaliddate";
    /**
     * 辅助属性
     */
    public static final String PROP_QTYENTRYAUXPROPERTY = "qtyentryauxproperty";

    /**
     * Mirrors PROP_ENTRYQTYNUMERATOR with qtyentry in place of entry, so the quantity entry and
     * the plain entry each have their own numerator key.
     */
    public static final String PROP_QTYENTRYQTYNUMERATOR = "qtyentryqtynumerator"; //数量分子
    /**
     * Mirrors PROP_ENTRYQTYDENOMINATOR the same way; the two keys name separate fields even though
     * both describe a denominator.
     */
    public static final String PROP_QTYENTRYQTYDENOMINATOR = "qtyentryqtydenominator";//数量分母


    /**
     * ECN
     */
    public static final String PROP_ENTRYECN = "entryecn";
    /**
     * ECN生效时间
     */
    public static final String PROP_ENTRYECNVALIDDATE = "entryecnvaliddate";
    /**
     * ECN失效时间
     */
    public static final String PROP_ENTRYECNINVALIDDATE = "entryecninvaliddate";
    /**
     * 用量版本
     */
    public static final String PROP_ENTRYVERSION = "entryversion";

    /**
     * The only constructor is private, so no code outside this class can create an instance or
     * extend it, and the class is used only through its static fields.
     */
    private BOMConst() {
    }
}
