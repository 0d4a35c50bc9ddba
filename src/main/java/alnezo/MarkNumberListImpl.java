package alnezo;

import com.qihoo.blockdroid.sdk.i.ICallApp;
import com.qihoo.blockdroid.sdk.i.IMarkNumberList;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The marks the user set on numbers (one row per number and mark type) and the mark types the
 * user added, in the app's database, table block_numbers.
 */
public class MarkNumberListImpl implements IMarkNumberList {
    private static final MarkNumberListImpl INSTANCE = new MarkNumberListImpl();

    public static IMarkNumberList getInstance() {
        return INSTANCE;
    }

    private MarkNumberListImpl() {
    }

    @Override
    public synchronized boolean addMarkType(String type) throws Exception {
        if (type == null || type.length() == 0) {
            return false;
        }
        DbManager db = NumberListImpl.db();
        if (db.selector(NumberRecord.class).where("kind", "=", NumberRecord.KIND_MARK_TYPE)
                .and("mark_type", "=", type).findFirst() == null) {
            NumberRecord r = new NumberRecord();
            r.kind = NumberRecord.KIND_MARK_TYPE;
            r.markType = type;
            db.save(r);
        }
        return true;
    }

    @Override
    public synchronized boolean removeMarkType(String type) throws Exception {
        return NumberListImpl.db().delete(NumberRecord.class,
                WhereBuilder.b("kind", "=", NumberRecord.KIND_MARK_TYPE).and("mark_type", "=", type)) > 0;
    }

    @Override
    public synchronized boolean mark(String number, String[] markTypeNames) throws Exception {
        if (number == null || number.length() == 0 || markTypeNames == null) {
            return false;
        }
        DbManager db = NumberListImpl.db();
        for (String type : markTypeNames) {
            if (type == null) {
                continue;
            }
            if (db.selector(NumberRecord.class).where("kind", "=", NumberRecord.KIND_MARK)
                    .and("number", "=", number).and("mark_type", "=", type).findFirst() == null) {
                NumberRecord r = new NumberRecord();
                r.kind = NumberRecord.KIND_MARK;
                r.number = number;
                r.markType = type;
                db.save(r);
            }
        }
        return true;
    }

    @Override
    public synchronized int removeMark(String number, String type) throws Exception {
        return NumberListImpl.db().delete(NumberRecord.class, WhereBuilder.b("kind", "=", NumberRecord.KIND_MARK)
                .and("number", "=", number).and("mark_type", "=", type));
    }

    @Override
    public synchronized List<String> getNumbersByType(String markType) throws Exception {
        List<String> numbers = new ArrayList<String>();
        List<NumberRecord> rows = NumberListImpl.db().selector(NumberRecord.class)
                .where("kind", "=", NumberRecord.KIND_MARK).and("mark_type", "=", markType).orderBy("id").findAll();
        if (rows != null) {
            for (NumberRecord r : rows) {
                numbers.add(r.number);
            }
        }
        return numbers;
    }

    @Override
    public synchronized List<String> getMarkTypeByNum(String number) throws Exception {
        List<String> types = new ArrayList<String>();
        List<NumberRecord> rows = NumberListImpl.db().selector(NumberRecord.class)
                .where("kind", "=", NumberRecord.KIND_MARK).and("number", "=", number).orderBy("id").findAll();
        if (rows != null) {
            for (NumberRecord r : rows) {
                types.add(r.markType);
            }
        }
        return types;
    }

    /**
     * DEFAULT: the types the user added; ALL: those and every type set on a number.
     */
    @Override
    public synchronized List<String> getAllMarkType(ICallApp.QueryAllMarkType markType) throws Exception {
        List<String> types = new ArrayList<String>();
        WhereBuilder where = WhereBuilder.b("kind", "=", NumberRecord.KIND_MARK_TYPE);
        if (markType == ICallApp.QueryAllMarkType.ALL) {
            where.or("kind", "=", NumberRecord.KIND_MARK);
        }
        List<NumberRecord> rows = NumberListImpl.db().selector(NumberRecord.class).where(where).orderBy("id").findAll();
        if (rows != null) {
            for (NumberRecord r : rows) {
                if (!types.contains(r.markType)) {
                    types.add(r.markType);
                }
            }
        }
        return types;
    }
}
