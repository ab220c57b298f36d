/*
 * Fills in missing currency and cost element values on the records of a finished operation, and
 * turns a flat key/value string of aux property values into readable text. updateData finds
 * records whose currency or element is still null and maps their subelement ids to elements with
 * one query. It then reloads those records, sets the blank fields and saves them in one update.
 * getAuptyInfo parses the string, loads the listed aux properties and joins "name:value" pieces
 * with "||".
 */
package kd.bd.macc.common.constant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.StringUtils;

public class CommonOp {

    /* 获取元素和子元素的关系 */
    private static Map<Long,Long> getElementRelation(Long[] subElementId){
        Map<Long,Long> mapElement=new HashMap<>();
        QFilter qfSubElementId=new QFilter("subelement","in",subElementId);
        DynamicObjectCollection ele=
                QueryServiceHelper.query(EntityConstant.ENTITY_CAD_ELEMENTDETAIL, "element,subelement",
                        new QFilter[] {qfSubElementId});
        for (DynamicObject el : ele) {
            long subElement=el.getLong("subelement");
            // Keeps the first element found per subelement and skips later rows for it, so a
            // subelement linked to several elements gets whichever row the query returns first.
            if(mapElement.containsKey(subElement)) {
                continue;
            }
            mapElement.put(subElement,el.getLong("element"));
        }
        return mapElement;
    }
    /**
     * isHaveCurrency turns on the currency fill; isEntity chooses whether element and subelement
     * are read from each entryentity row or from the record itself.
     */
    public static void updateData(EndOperationTransactionArgs e,String entityName,Boolean isHaveCurrency,Boolean isEntity){
        DynamicObject[] datas=e.getDataEntities();
        // A Set, so a record with several blank rows is reloaded only once.
        Set<Object> ids=new HashSet<>();
        Set<Long> subElementId=new HashSet<>();
        for (DynamicObject data : datas) {
            if(isHaveCurrency&&data.get(BaseProp.CURRENCY)==null) {
                ids.add(data.getPkValue());
            }
            if(isEntity){
                DynamicObjectCollection entity=data.getDynamicObjectCollection(BaseProp.ENTRYENTITY);
                for(DynamicObject en : entity){
                    if(en.get(BaseProp.ELEMENT)==null){
                        ids.add(data.getPkValue());
                        subElementId.add(en.getLong("subelement.id"));
                    }
                }
            }else{
                if(data.get(BaseProp.ELEMENT)==null) {
                    ids.add(data.getPkValue());
                    subElementId.add(data.getLong("subelement.id"));
                }
            }


        }
        // With nothing blank there is no query, load or save at all.
        if(ids.size()==0) {
            return;
        }
        // Example: record A lacks only currency, and record B has one row with no element and
        // subelement 7; ids holds A and B, the map holds 7 and its element, A takes its cost
        // type's currency and B's row takes that element.
        Map<Long,Long> mapElement=getElementRelation(subElementId.toArray(new Long[0]));
        // Records are reloaded by primary key and each blank check runs again on the loaded copy,
        // since a record may be in ids for only one of the two reasons.
        DynamicObject[] updateData=BusinessDataServiceHelper.load(ids.toArray(), EntityMetadataCache.getDataEntityType(entityName));
        for (DynamicObject data : updateData) {
            if(isHaveCurrency&&data.get(BaseProp.CURRENCY)==null) {
                DynamicObject costType=(DynamicObject)data.get(BaseProp.COSTTYPE);
                data.set(BaseProp.CURRENCY, costType.getLong("currency.id"));
            }
            if(isEntity){
                DynamicObjectCollection entity=data.getDynamicObjectCollection(BaseProp.ENTRYENTITY);
                for(DynamicObject en : entity){
                    if(en.get(BaseProp.ELEMENT)==null){
                        // A subelement absent from the relation map gives null here, so that row's
                        // element stays empty.
                        en.set(BaseProp.ELEMENT, mapElement.get(en.get("subelement.id")));
                    }
                }
            }else{
                if(data.get(BaseProp.ELEMENT)==null) {
                    DynamicObject subElement=(DynamicObject)data.get(BaseProp.SUBELEMENT);
                    data.set(BaseProp.ELEMENT, mapElement.get(subElement.getLong("id")));
                }
            }
        }
        SaveServiceHelper.update(updateData);
    }
    /**
     * Returns null when Flex does not start with a brace, an empty string when no aux property
     * matches a key, and otherwise the pieces in the order the aux properties are loaded.
     */
    public static String getAuptyInfo(Set<Long> auxptyId,String Flex) {
        Map<String,Object> mapFlex=new HashMap<>(16);
        if(!Flex.startsWith("{")) {
            return null;
        }
        // Drops the first and last characters, taking the last one as the closing brace, so the
        // pair text must be flat, with no nested braces.
        Flex=Flex.substring(1,Flex.length()-1);
        String[] flexs=Flex.split(",");
        for (String flex : flexs) {
            String[] f=flex.split(":");
            // Keys and values lose their quotes. Each pair must contain a colon, and commas inside
            // values split them.
            mapFlex.put(f[0].replace("\"", ""), f[1].replace("\"", ""));
        }
        StringBuilder auptyInfo=new StringBuilder();
        DynamicObject[] auxpty=BusinessDataServiceHelper.load(auxptyId.toArray(),
                EntityMetadataCache.getDataEntityType("bd_auxproperty"));
        for (DynamicObject aux : auxpty) {
            String flexField=aux.getString("flexfield");
            // The field is looked up by exact key in the map.
            if(mapFlex.containsKey(flexField)) {
                Object val=mapFlex.get(flexField);
                String typeName=aux.getString("name");
                int valueType=aux.getInt("valuetype");
                switch (valueType) {
                // Types 1 and 2 treat the value as a record id: the record is loaded from the
                // entity named by valuesource, and its name is shown instead of the raw id.
                case 1:
                case 2:
                    String valueSource=aux.getString("valuesource.number");
                    // Only type 2 falls back to the assistant data entity when no value source is
                    // set; type 1 uses valuesource as given.
                    if(2==valueType&&StringUtils.isEmpty(valueSource)) {
                        valueSource="bos_assistantdata_detail";
                    }
                    DynamicObject dyFlex=BusinessDataServiceHelper.loadSingle(val,
                            EntityMetadataCache.getDataEntityType(valueSource));
                    auptyInfo.append(typeName);
                    auptyInfo.append(':');
                    auptyInfo.append(dyFlex.getString("name"));
                    auptyInfo.append("||");
                    break;
                // Type 3 writes the parsed value as it is; any other type adds nothing.
                case 3:
                    auptyInfo.append(typeName);
                    auptyInfo.append(':');
                    auptyInfo.append(val);
                    auptyInfo.append("||");
                    break;
                default:
                    break;
                }
            }
        }
        String returnInfo=auptyInfo.toString();
        // Each piece ends in ||, so the last separator is cut off: Color:Red||Size:5|| becomes
        // Color:Red||Size:5.
        if(returnInfo.endsWith("||")) {
            return returnInfo.substring(0,returnInfo.length()-2);
        }
        return auptyInfo.toString();
    }
}
