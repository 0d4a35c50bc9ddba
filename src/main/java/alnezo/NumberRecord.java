package alnezo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One row of the call-blocking store in the app's database: a number on the whitelist or the
 * blacklist (kind KIND_WHITE / KIND_BLACK), a mark set on a number (KIND_MARK, markType), or a
 * mark type the user added (KIND_MARK_TYPE, markType only).
 */
@Table(name = "block_numbers")
public class NumberRecord {
    public static final int KIND_WHITE = 0;
    public static final int KIND_BLACK = 1;
    public static final int KIND_MARK = 2;
    public static final int KIND_MARK_TYPE = 3;

    @Column(name = "id", isId = true, autoGen = true)
    public int id;
    @Column(name = "kind")
    public int kind;
    @Column(name = "number")
    public String number;
    @Column(name = "name")
    public String name;
    @Column(name = "flag")
    public int flag;
    @Column(name = "sim_id")
    public int simId;
    @Column(name = "comment")
    public String comment;
    @Column(name = "mark_type")
    public String markType;
}
