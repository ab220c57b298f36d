/*
 * Fills the empty manufacturing org of cost BOM or cost routing records from the create org of the
 * production record with the same number. updateDataResult picks the entity pair and turns
 * exceptions into false. executeUpdateData pages through the target records, matches each page
 * against the source entity, and collects the changed records for one save at the end.
 */
package kd.bd.macc.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.StringUtils;

public class AutoUpdateDataService {

    private static final Log logger = LogFactory.getLog(AutoUpdateDataService.class);

    /**
     *
     * @param updateType "costbom" 升级成本BOM，其他值升级成本工艺路线
     */
    public static Boolean updateDataResult(String updateType){
        // Exceptions from loading or saving are logged and reported as false rather than thrown to
        // the caller.
        try{
            logger.info("AutoUpdateDataTask数据升级开始");
            if("costbom".equals(updateType)){
                executeUpdateData("cad_costbom", "pdm_mftbom");
            }else{
                executeUpdateData("cad_router", "pdm_route");
            }
            return true;
        }catch (Exception e){
            logger.error("AutoUpdateDataTask数据升级失败",e);
            return false;
        }
    }


    private static void executeUpdateData(String updateEntityName,String sourceEntityName){
        //1.数据查询
        QFilter qFilter = new QFilter("manuorg", "=", 0L).or(new QFilter("manuorg", "is null", null));
        int pageNum = 0;
        int pageSize = 10000;
        int datasize = 10000;
        List<DynamicObject> updated = new ArrayList<>();
        // A full page means more rows may follow, and the loop ends after the first page shorter
        // than pageSize. For example, 25000 matching rows load as 10000, 10000 and 5000, and the
        // loop stops. With exactly 20000 rows, a third, empty page ends it.
        while(datasize>=pageSize) {
            //要升级的数据
            DynamicObject[] costBoms = BusinessDataServiceHelper.load(updateEntityName, "number,createorg,manuorg", new QFilter[]{qFilter},null,pageNum,pageSize);
            datasize = costBoms.length;
            // Nothing is saved until every page is read, so the filter keeps matching the same rows
            // while the page index moves forward.
            pageNum++;
            if (costBoms == null || costBoms.length <= 0) {
                continue;
            }
            //2.数据赋值
            Set<Object> numberList = Arrays.stream(costBoms).map(o -> o.get("number")).collect(Collectors.toSet());
            QFilter numberQf = new QFilter("number", "in", numberList);
            //原数据
            DynamicObject[] pdmBoms = BusinessDataServiceHelper.load(sourceEntityName, "number,createorg,ctrlstrategy,useorg", new QFilter[]{numberQf});
            logger.info("AutoUpdateDataTask数据升级"+sourceEntityName+"数量"+pdmBoms.length);
            for (DynamicObject costBom : costBoms) {
                String costNumber = costBom.getString("number");
                for (DynamicObject pdmBom : pdmBoms) {
                    String pdmNumber = pdmBom.getString("number");
                    // Source records with an empty number are skipped. If several share a number,
                    // the last one in the array sets manuorg.
                    if (!StringUtils.isEmpty(pdmNumber) && pdmNumber.equals(costNumber)) {
                        costBom.set("manuorg", pdmBom.get("createorg"));
                    }
                }
            }

            updated.addAll(Arrays.asList(costBoms));
        }
        SaveServiceHelper.save(updated.toArray(new DynamicObject[0]));

    }
}
