// Stand-in for the kd.bos host platform (see README): a record type, named after its entity (or
// entry), with a table alias, the properties in the order first set, and the entity of the
// records set on each reference property.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType {

    private final String name;

    private String alias = "";

    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    private final Map<String, String> refEntities = new HashMap<>();

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    public boolean hasProperty(String propName) {
        return properties.stream().anyMatch(p -> p.getName().equals(propName));
    }

    public void addProperty(String propName) {
        if (!hasProperty(propName)) {
            properties.add(new Property(propName));
        }
    }

    public String getRefEntity(String propName) {
        return refEntities.get(propName);
    }

    public void setRefEntity(String propName, String entity) {
        if (entity != null) {
            refEntities.put(propName, entity);
        }
    }

    private static class Property implements IDataEntityProperty {

        private final String name;

        Property(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
