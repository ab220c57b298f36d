/*
 * Builds a stable key for a combination of dimension values (material, version, auxiliary
 * property, project, track number, configured code, lot, plus extension columns) and maps it to a
 * row of the cad_keycol entity. getKeycolValue reads the values from one of several known
 * entities. getCalcKey joins the non-default ones, in a fixed order, into a "name:value," string,
 * hashes it with SHA-256 and Base64, and looks the hash up in cad_keycol; on request it saves a
 * new row in its own transaction. If every value is a default, or no row is found or saved, the
 * shared NULL_KEYCOL is returned. handleNullCol separately turns nulls in numeric DataSet columns
 * into zero.
 */
package kd.bd.macc.common.helper;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kd.bd.macc.common.dto.Keycol;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataType;
import kd.bos.algo.Field;
import kd.bos.algo.RowMeta;
import kd.bos.algo.datatype.NumericType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class CalcKeyHelper {

    private static Log logger = LogFactory.getLog(CalcKeyHelper.class);

    public final static String KEY_MATERIAL = "material";
    public final static String KEY_VERSION = "matvers";
    public final static String KEY_AUXPTY = "auxproperty";
    public final static String KEY_PROJECT = "project";
    public final static String KEY_TRACKNUMBER = "tracknumber";
    public final static String KEY_CONFIGUREDCODE = "configuredcode";
    public final static String KEY_LOT = "lot";

    /**
     * Fixed order in which the base dimensions enter the hashed string; reordering it changes
     * every hash, so new hashes would no longer match the keycol values already stored.
     */
    private final static String[] ORDER_KEYARRAY = {KEY_MATERIAL, KEY_VERSION, KEY_AUXPTY, KEY_PROJECT,
            KEY_TRACKNUMBER, KEY_CONFIGUREDCODE, KEY_LOT};

    //空Key标识
    public static final Keycol NULL_KEYCOL = new Keycol(" ", 0L, " ");
    /**
     * Suffix added to each extension column name when reading from the sub-item entry rows, whose
     * copies of those columns carry this ending.
     */
    public static final String EXT_FLAG = "_s";

    /**
     * Treats null, a blank string and a numerically zero BigDecimal as "no value"; any other type
     * counts as default only when its toString is exactly "0", so Long 0L is default but the
     * string "abc" is not.
     */
    public static boolean isDbDefaultValue(Object value) {
        if (value == null) {
            return true;
        }
        if (value.getClass() == String.class) {
            return StringUtils.isBlank((String) value);
        } else if (value.getClass() == BigDecimal.class) {
            // compareTo ignores scale, so 0.00 counts as default here; BigDecimal.equals would
            // treat 0.00 and 0 as different.
            return ((BigDecimal) value).compareTo(BigDecimal.ZERO) == 0;
        } else {
            return value.toString().equals("0");
        }
    }

    /**
     * 获取基础维度的key
     * @param values  基础维度的属性值
     * @param extColList  拓展维度列表
     * @param isAddNew    如果为true,且在表中找不到对应key，则创建新行
     * @return
     */
    public static Keycol getCalcKey(Map<String, Object> values, List<String> extColList, boolean isAddNew) {
        // For material=100, project=5 and all other values default, the string becomes
        // "material:100,project:5,", and only that string is hashed.
        StringBuilder sb = new StringBuilder();
        // input key维度值, 默认值不加入计算key
        for (String keyCol : ORDER_KEYARRAY) {
            Object value = values.get(keyCol);
            if (!isDbDefaultValue(value)) { /* 默认值不考虑 */
                sb.append(keyCol).append(':').append(value).append(',');
            }
        }
        // Extension values are appended after the seven base dimensions, in extColList order;
        // getExtColList sorts that list so the same values always give the same string.
        for (String extKey : extColList) {
            Object value = values.get(extKey);
            if (!isDbDefaultValue(value)) { //默认值不考虑
                sb.append(extKey).append(':').append(value).append(',');
            }
        }
        //没有keycol,用空值代替
        if (sb.length() == 0) {
            return NULL_KEYCOL;
        }

        // 转成sha256密钥
        String keycol = getKeyStr(sb.toString());
        //计算是否KEYID
        DynamicObject dyo = BusinessDataServiceHelper.loadSingleFromCache("cad_keycol",
                "id,keycol", new QFilter[] { new QFilter("keycol", "=", keycol) });
        // The returned Keycol carries the hash, the row id and the unhashed source string.
        if (dyo != null) { //有记录，返回表中Key
            return new Keycol(keycol, dyo.getLong("id"), sb.toString());
        }
        //没有记录，且isAddNew
        if (isAddNew) { //创建新记录，并保存
            dyo = BusinessDataServiceHelper.newDynamicObject("cad_keycol");
            // Copies every non-default entry of the map onto the new row, not only the keys that
            // went into the hash; the hash column is set separately just below.
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                if (!isDbDefaultValue(value)) { //默认值不考虑
                    dyo.set(entry.getKey(), value);
                }
            }
            dyo.set("keycol", keycol);
            dyo.set("createtime", new Date());
            Object[] objs = null;
            // The save runs in a new transaction, separate from any surrounding one, so the key
            // row is committed or rolled back on its own.
            try (TXHandle h = TX.requiresNew()) {
                objs = SaveServiceHelper.save(new DynamicObject[] { dyo });
            }
            // When the save returns no objects, control falls through to NULL_KEYCOL.
            if (objs != null && objs.length > 0) {
                return new Keycol(keycol, ((DynamicObject) objs[0]).getLong("id"), sb.toString());
            }
        }
        // Also reached when no row matches and isAddNew is false.
        return NULL_KEYCOL; //若不能返回记录，返 回NULLkey
    }

    //获取基础维度key简便处理
    public static Keycol getCalcKey(DynamicObject obj, boolean isAddNew) {
        // Reads the extension column list from metadata on every call, then collects values
        // according to the object's entity type.
        List<String> extColList = getExtColList();
        Map<String, Object> values = getKeycolValue(obj, extColList);
        // A null object or unnamed type gives null; an unrecognised entity gives an empty map;
        // both yield NULL_KEYCOL.
        if (values == null || values.size() == 0) {
            return NULL_KEYCOL;
        }
        return getCalcKey(values, extColList, isAddNew);
    }

    /**
     * Maps each supported entity's own field names onto the common dimension keys. Six entities
     * are matched by name and three entry types by table alias. cad_bomsetting reads
     * bomversion/auxprop, the price and cost entities read matversion/auxpty, and the two result
     * entries read "sub"-prefixed fields plus extension columns with EXT_FLAG.
     */
    private static Map<String, Object> getKeycolValue(DynamicObject obj, List<String> extColList) {
        if (obj == null || obj.getDataEntityType() == null || StringUtils.isEmpty(obj.getDataEntityType().getName())) { return null; }
        String entityName = obj.getDataEntityType().getName();
        Map<String, Object> result = Maps.newHashMapWithExpectedSize(16);
        if (entityName.equals("cad_calcsimulationresult")) {
            result.put(KEY_MATERIAL, getAttrValue(obj, "material"));
            result.put(KEY_VERSION, getAttrValue(obj, "matvers"));
            result.put(KEY_AUXPTY, getAttrValue(obj, "auxproperty"));
            result.put(KEY_PROJECT, getAttrValue(obj, "project"));
            result.put(KEY_TRACKNUMBER, getAttrValue(obj, "tracknumber"));
            result.put(KEY_CONFIGUREDCODE, getAttrValue(obj, "configuredcode"));
            result.put(KEY_LOT, getAttrValue(obj, "lot"));
            for (String key : extColList) {
                result.put(key, getAttrValue(obj, key));
            }
        } else if (entityName.equals("cad_calceffectiveresult")) {
            result.put(KEY_MATERIAL, getAttrValue(obj, "material"));
            result.put(KEY_VERSION, getAttrValue(obj, "matvers"));
            result.put(KEY_AUXPTY, getAttrValue(obj, "auxproperty"));
            result.put(KEY_PROJECT, getAttrValue(obj, "project"));
            result.put(KEY_TRACKNUMBER, getAttrValue(obj, "tracknumber"));
            result.put(KEY_CONFIGUREDCODE, getAttrValue(obj, "configuredcode"));
            result.put(KEY_LOT, getAttrValue(obj, "lot"));
            for (String key : extColList) {
                result.put(key, getAttrValue(obj, key));
            }
        } else if (entityName.equals("cad_bomsetting")) {
            result.put(KEY_MATERIAL, getAttrValue(obj, "material"));
            result.put(KEY_VERSION, getAttrValue(obj, "bomversion"));
            result.put(KEY_AUXPTY, getAttrValue(obj, "auxprop"));
            result.put(KEY_PROJECT, getAttrValue(obj, "project"));
            result.put(KEY_TRACKNUMBER, getAttrValue(obj, "tracknumber"));
            result.put(KEY_CONFIGUREDCODE, getAttrValue(obj, "configuredcode"));
            result.put(KEY_LOT, getAttrValue(obj, "lot"));
            for (String key : extColList) {
                result.put(key, getAttrValue(obj, key));
            }
        } else if (entityName.equals("cad_purprices")) {
            result.put(KEY_MATERIAL, getAttrValue(obj, "material"));
            result.put(KEY_VERSION, getAttrValue(obj, "matversion"));
            result.put(KEY_AUXPTY, getAttrValue(obj, "auxpty"));
            result.put(KEY_PROJECT, getAttrValue(obj, "project"));
            result.put(KEY_TRACKNUMBER, getAttrValue(obj, "tracknumber"));
            result.put(KEY_CONFIGUREDCODE, getAttrValue(obj, "configuredcode"));
            result.put(KEY_LOT, getAttrValue(obj, "lot"));
            for (String key : extColList) {
                result.put(key, getAttrValue(obj, key));
            }
        } else if (entityName.equals("cad_outsourceprice")) {
            result.put(KEY_MATERIAL, getAttrValue(obj, "material"));
            result.put(KEY_VERSION, getAttrValue(obj, "matversion"));
            result.put(KEY_AUXPTY, getAttrValue(obj, "auxpty"));
            result.put(KEY_PROJECT, getAttrValue(obj, "project"));
            result.put(KEY_TRACKNUMBER, getAttrValue(obj, "tracknumber"));
            result.put(KEY_CONFIGUREDCODE, getAttrValue(obj, "configuredcode"));
            result.put(KEY_LOT, getAttrValue(obj, "lot"));
            for (String key : extColList) {
                result.put(key, getAttrValue(obj, key));
            }
        } else if (entityName.equals("cad_matcostinfo")) {
            result.put(KEY_MATERIAL, getAttrValue(obj, "material"));
            result.put(KEY_VERSION, getAttrValue(obj, "matversion"));
            result.put(KEY_AUXPTY, getAttrValue(obj, "auxpty"));
            result.put(KEY_PROJECT, getAttrValue(obj, "project"));
            result.put(KEY_TRACKNUMBER, getAttrValue(obj, "tracknumber"));
            result.put(KEY_CONFIGUREDCODE, getAttrValue(obj, "configuredcode"));
            result.put(KEY_LOT, getAttrValue(obj, "lot"));
            for (String key : extColList) {
                result.put(key, getAttrValue(obj, key));
            }
        } else if (obj.getDataEntityType().getAlias().equals("t_cad_calcsimularsentry")) {
            // Entry rows describe the sub-item, so its sub* fields are mapped onto the ordinary
            // dimension keys and hash the same way as a main record.
            result.put(KEY_MATERIAL, getAttrValue(obj, "submaterial"));
            result.put(KEY_VERSION, getAttrValue(obj, "submatvers"));
            result.put(KEY_AUXPTY, getAttrValue(obj, "subauxproperty"));
            result.put(KEY_PROJECT, getAttrValue(obj, "subproject"));
            result.put(KEY_TRACKNUMBER, getAttrValue(obj, "subtracknumber"));
            result.put(KEY_CONFIGUREDCODE, getAttrValue(obj, "subconfiguredcode"));
            result.put(KEY_LOT, getAttrValue(obj, "sublot"));
            for (String key : extColList) {
                result.put(key, getAttrValue(obj, key + EXT_FLAG));
            }
        } else if (obj.getDataEntityType().getAlias().equals("t_cad_calceffectrsentry")) {
            result.put(KEY_MATERIAL, getAttrValue(obj, "submaterial"));
            result.put(KEY_VERSION, getAttrValue(obj, "submatvers"));
            result.put(KEY_AUXPTY, getAttrValue(obj, "subauxproperty"));
            result.put(KEY_PROJECT, getAttrValue(obj, "subproject"));
            result.put(KEY_TRACKNUMBER, getAttrValue(obj, "subtracknumber"));
            result.put(KEY_CONFIGUREDCODE, getAttrValue(obj, "subconfiguredcode"));
            result.put(KEY_LOT, getAttrValue(obj, "sublot"));
            for (String key : extColList) {
                result.put(key, getAttrValue(obj, key + EXT_FLAG));
            }
        } else if (obj.getDataEntityType().getAlias().equals("t_cad_routersetting_entry")) {
            result.put(KEY_MATERIAL, getAttrValue(obj, "material"));
            // Version is fixed to 0L, which isDbDefaultValue treats as a default, so version never
            // enters this entry's key.
            result.put(KEY_VERSION, 0L);
            result.put(KEY_AUXPTY, getAttrValue(obj, "auxpty"));
            result.put(KEY_PROJECT, getAttrValue(obj, "project"));
            result.put(KEY_TRACKNUMBER, getAttrValue(obj, "tracknumber"));
            result.put(KEY_CONFIGUREDCODE, getAttrValue(obj, "configuredcode"));
            result.put(KEY_LOT, getAttrValue(obj, "lot"));
            for (String key : extColList) {
                result.put(key, getAttrValue(obj, key));
            }
        }
        return result;
    }

    /**
     * 获取keycol的所有扩展属性列表
     * @return
     */
    public static List<String> getExtColList() {
        // Every cad_keycol property whose name contains an underscore is taken as an extension
        // column.
        MainEntityType entityType = MetadataServiceHelper.getDataEntityType("cad_keycol");
        Map<String, IDataEntityProperty> allFields = entityType.getAllFields();
        Iterator<IDataEntityProperty> it = allFields.values().iterator();
        List<String> result = Lists.newArrayListWithCapacity(16);
        while (it.hasNext()) {
            IDataEntityProperty pro = it.next();
            if (!pro.getName().contains("_")) {
                continue;
            }
            result.add(pro.getName());
        }
        // Alphabetical order makes the appended extension values independent of the field map's
        // iteration order.
        Collections.sort(result);
        return result;
    }

    /**
     * Long and String values are returned as they are; a referenced DynamicObject is reduced to
     * its id via "key.id". Any other type (BigDecimal, Date and so on) returns null and so never
     * enters a key.
     */
    public static Object getAttrValue(DynamicObject obj, String key) {
        try {
            if (obj.get(key) == null) {
                return null;
            }
            if (obj.get(key) instanceof Long) {
                return obj.getLong(key);
            } else if (obj.get(key) instanceof String) {
                return obj.getString(key);
            } else if (obj.get(key) instanceof DynamicObject) {
                return obj.get(key + ".id");
            }
        } catch (Exception e) {
            // A failing read, such as a property the entity lacks, is logged and treated as null
            // rather than rethrown.
            logger.error("实体{}不存在属性{}", obj.getDataEntityType().getName(), key);
        }
        return null;
    }

    public static String getKeyStr(String message) {
        return getSHA256Base64Str(message);
    }

    /**
     * SHA-256 yields 32 bytes, which Base64 encodes as a 44-character string ending in "=".
     */
    private static String getSHA256Base64Str(String message) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(message.getBytes(StandardCharsets.UTF_8));
            byte[] computation = digest.digest();
            result = Base64.getEncoder().encodeToString(computation);
        } catch (NoSuchAlgorithmException e1) {
            // Rethrown as a business exception carrying the input string; every Java platform must
            // provide SHA-256.
            throw new KDBizException(String.format("CalcKeyHelper:[%s] args:[%s]", e1.getMessage(), message));
        }
        return result;
    }

    /**
     * convert null to zero
     **/
    public static DataSet handleNullCol(DataSet detail) {
        // Rebuilds the select list column by column: a numeric column qty becomes "case when qty
        // is Null then 0 else qty end qty" under the same alias, and every other column passes
        // through by alias unchanged.
        RowMeta rowMeta = detail.getRowMeta();
        Field[] fields = rowMeta.getFields();
        int len = fields.length;
        String[] cols = new String[len];
        for (int i = 0; i < len; ++i) {
            DataType type = fields[i].getDataType();
            cols[i] = fields[i].getAlias();
            if (type instanceof NumericType) {
                cols[i] = "case when " + cols[i] + " is Null then 0 else " + cols[i] + " end " + cols[i];
            }
        }
        return detail.select(cols);
    }

}
