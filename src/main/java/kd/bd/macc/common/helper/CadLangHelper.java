/*
 * Returns localized user messages for save, close, unclose, selection, cost center, duplicate
 * number, permission, disable and auxiliary-property checks. Each method loads one text by its
 * resource key from the "bd-macc-common" project through ResManager, with the Chinese text as the
 * default and no format arguments.
 */
package kd.bd.macc.common.helper;

import kd.bos.dataentity.resource.ResManager;

public class CadLangHelper {
	
	/**
	 * Each key is distinct within the class, and reusing one would return another message's
	 * translated text.
	 */
	public static String getOpSaveErr() {
		return ResManager.loadKDString("保存失败。", "CadLangHelper_0",
				"bd-macc-common", new Object[0]);
	}
	
	public static String getOpSaveOk() {
		return ResManager.loadKDString("保存成功。", "CadLangHelper_1",
				"bd-macc-common", new Object[0]);
	}
	
	public static String getOpBizcloseOk() {
		return ResManager.loadKDString("关闭成功。", "CadLangHelper_2",
				"bd-macc-common", new Object[0]);
	}
	
	public static String getOpBizuncloseOk() {
		return ResManager.loadKDString("反关闭成功。", "CadLangHelper_3",
				"bd-macc-common", new Object[0]);
	}
	
	public static String getListSelectOne() {
		return ResManager.loadKDString("请选择一条数据。", "CadLangHelper_4",
		"bd-macc-common", new Object[0]);
	}

	public static String getListSelectAtlastOne() {
		return ResManager.loadKDString("请选择要执行的数据。", "CadLangHelper_5",
				"bd-macc-common", new Object[0]);
	}

	public static String getListCheckCostcenterEmpty() {
		return ResManager.loadKDString("成本中心不能为空。", "CadLangHelper_6",
				"bd-macc-common", new Object[0]);
	}
	
	public static String getOpSaveFailBillnorepeat() {
		return ResManager.loadKDString("保存失败，编号重复。", "CadLangHelper_7",
		"bd-macc-common", new Object[0]);
	}
	
	public static String getNoAuthority() {
		return ResManager.loadKDString("没有操作权限！", "CadLangHelper_8",
				"bd-macc-common", new Object[0]);
	}

	public static String getOpDisableMustaudit() {
		return ResManager.loadKDString("审核数据才能禁用。", "CadLangHelper_9",
				"bd-macc-common", new Object[0]);
	}

	/**
	 * BomRouterHelper.validateAuxptyMustInput returns this text when a price-affecting auxiliary
	 * property has no value.
	 */
	public static String getAuptyMustinput() {
		return ResManager.loadKDString("辅助属性未填写。", "CadLangHelper_10",
				"bd-macc-common", new Object[0]);
	}
}
