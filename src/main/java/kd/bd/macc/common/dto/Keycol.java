package kd.bd.macc.common.dto;

/**
 * A calc key: its SHA-256 text, the id of its cad_keycol record and the dimension text it was
 * computed from.
 */
public class Keycol {

    /**
     * Base64 of the SHA-256 digest of the UTF-8 dimension text.
     */
    private final String keycol;

    /**
     * 0 in CalcKeyHelper.NULL_KEYCOL, which means no key.
     */
    private final Long id;

    private final String dimension;

    public Keycol(String keycol, Long id, String dimension) {
        this.keycol = keycol;
        this.id = id;
        this.dimension = dimension;
    }

    public String getKeycol() {
        return keycol;
    }

    public Long getId() {
        return id;
    }

    public String getDimension() {
        return dimension;
    }
}
