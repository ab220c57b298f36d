// Stand-in for the kd.bos host platform (see README): rows in memory. select takes plain column
// names and "case when X is Null then V else X end X".
package kd.bos.algo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataSet {

    private static final Pattern NULL_CASE = Pattern.compile(
            "case when (\\w+) is Null then (\\S+) else \\1 end (\\w+)", Pattern.CASE_INSENSITIVE);

    private final RowMeta rowMeta;

    private final List<Object[]> rows;

    public DataSet(RowMeta rowMeta, List<Object[]> rows) {
        this.rowMeta = rowMeta;
        this.rows = rows;
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    public List<Object[]> getRows() {
        return rows;
    }

    public DataSet select(String[] cols) {
        Field[] fields = new Field[cols.length];
        int[] from = new int[cols.length];
        Object[] nullValue = new Object[cols.length];
        for (int i = 0; i < cols.length; i++) {
            Matcher m = NULL_CASE.matcher(cols[i].trim());
            boolean nullCase = m.matches();
            String source = nullCase ? m.group(1) : cols[i].trim();
            from[i] = columnIndex(source);
            // A default that is not a number makes new BigDecimal throw NumberFormatException
            // here. Any other expression fails in columnIndex, whereas the host's select evaluates
            // general expressions.
            nullValue[i] = nullCase ? new BigDecimal(m.group(2)) : null;
            fields[i] = new Field(nullCase ? m.group(3) : source, rowMeta.getFields()[from[i]].getDataType());
        }
        List<Object[]> selected = new ArrayList<>();
        for (Object[] row : rows) {
            Object[] out = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                out[i] = row[from[i]] == null ? nullValue[i] : row[from[i]];
            }
            selected.add(out);
        }
        return new DataSet(new RowMeta(fields), selected);
    }

    private int columnIndex(String alias) {
        for (int i = 0; i < rowMeta.getFields().length; i++) {
            if (rowMeta.getFields()[i].getAlias().equals(alias)) {
                return i;
            }
        }
        throw new IllegalArgumentException("DataSet: no column " + alias);
    }
}
