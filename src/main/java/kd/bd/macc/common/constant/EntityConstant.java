/*
 * Entity keys held as interface fields, which are public static final whether or not the modifiers
 * are written. Two pairs hold the same text: ENTITY_ELEMENT_RELATION with
 * ENTITY_CAD_ELEMENTDETAIL, and ENTITY_SUBELEMENT_MATERIAL_REL with
 * ENTITY_CAD_SUBELEMENT_MATERIAL. Either name of a pair reaches the same entity. CommonOp queries
 * ENTITY_CAD_ELEMENTDETAIL for its element and subelement columns.
 */
package kd.bd.macc.common.constant;

public interface EntityConstant {
    /**成本信息表*/
    public static final String ENTITY_CAD_MATCOSTINFO	="cad_matcostinfo";
    /**成本类型*/
    public static final String ENTITY_COSTTYPE						="cad_costtype";
    /**成本要素*/
    public static final String ENTITY_ELEMENT=						"cad_element";

    /**成本子要素*/
    public static final String ENTITY_SUBELEMENT	=				"cad_subelement";
    /**要素与子要素关系表*/
    public static final String ENTITY_ELEMENT_RELATION ="cad_elementdetail";
    /**要素与子要素关系表*/
    public static final String ENTITY_CAD_ELEMENTDETAIL ="cad_elementdetail";
    /**成本子要素对应物料表*/
    public static final String ENTITY_SUBELEMENT_MATERIAL_REL= "cad_subelement_material";
    /**子要素对应物料,编辑时引用的表*/
    public static final String ENTITY_SUBELEMENT_MATERIAL_EDIT="cad_subele_material_edit";
    /**要素差异对应科目表*/
    public static final String ENTITY_CAD_SUBELEMENTENTRY ="cad_subelemententry";
    /**要素差异对应科目，编辑时引用的表*/
    public static final String ENTITY_CAD_SUBELEMENTENTRY_EDIT="cad_subelemententry_edit";
    /**成本类型同步表 */
    public static final String ENTITY_SYNCCOSTTYPE="cad_synccosttype";
    /**成本中心表*/
    public static final String ENTITY_BOS_COSTCENTER = "bos_costcenter";
    /**成本BOM表*/
    public static final String ENTITY_CAD_BOM 	="cad_costbom";
    /**标准工艺路线*/
    public static final String ENTITY_PDM_ROUTE = "pdm_route";
    /**成本路线 */
    public static final String ENTITY_CAD_ROUTER= "cad_router";
    /**
     * Has no doc comment; it sits between ENTITY_CAD_ROUTER and ENTITY_CAD_SYNCRULESAVE and, like
     * every field here, holds only the key text.
     */
    public static final String ENTITY_CAD_ROUTERSYNCRULE = "cad_routersyncrule";
    /**标准BOM对照同步规则表*/
    public static final String ENTITY_CAD_SYNCRULESAVE = "cad_syncrulesave";
    /**物料清单 */
    public static final String PDM_MFTBOM=						"pdm_mftbom";
    /**计划产出单*/
    public static final String ENTITY_CAD_PLANNEDOUTPUTBILL="cad_plannedoutputbill";
    /**物料主数据*/
    public static final String ENTITY_BD_MATERIAL="bd_material";
    /**
     * These three keys have no doc comments; the first two use a cal_ prefix, which matches none
     * of the ids in AppIdConstants, while the third uses cad_.
     */
    public static final String ENTITY_CAL_INITBILL="cal_initbill";
    public static final String ENTITY_CAL_COSTRECORD="cal_costrecord";
    public static final String ENTITY_CAD_CALCEFFECTIVERESULT="cad_calceffectiveresult";
    /**成本子要素对应科目表*/
    public static final String ENTITY_CAD_SUBELEMENT_ACCOUNT = "cad_subelement_account";
    /**子要素对应科目,编辑时引用的表*/
    public static final String ENTITY_CAD_SUBELE_ACCOUNT_EDIT="cad_subele_account_edit";
    /**
     * Also cal_-prefixed and undocumented, like ENTITY_CAL_BD_CALPOLICY just below.
     */
    public static final String ENTITY_CAL_BD_COSTACCOUNT="cal_bd_costaccount";
    /**核算方案*/
    public static final String ENTITY_CAL_BD_CALPOLICY="cal_bd_calpolicy";
    /**成本科目主数据*/
    public static final String ENTITY_BD_ACCOUNTVIEW="bd_accountview";
    /**标准成本初始化单据*/
    public static final String ENTITY_SCA_STARTSTDCOST="sca_startstdcost";

    /**成本子要素对应物料表*/
    public static final String ENTITY_CAD_SUBELEMENT_MATERIAL
            = "cad_subelement_material";
    /**外协工价表*/
    public static final String ENTITY_CAD_OUTSOURCEPRICE = "cad_outsourceprice";
    /**采购单价表*/
    public static final String ENTITY_CAD_PURPRICES = "cad_purprices";
    /**资源费率表*/
    public static final String ENTITY_CAD_RESOURCERATE ="cad_resourcerate";
    /**设置源单BOM引用规则*/
    public static final String ENTITY_CAD_BOMSETTING ="cad_bomsetting";
    /**设置源单路线引用规则*/
    public static final String ENTITY_CAD_ROUTERSETTING ="cad_routersetting";
}
