package alnezo;

import com.nortaria.sjgj.base.BaseApplication;
import com.nortaria.sjgj.database.CommonDBManager;
import com.qihoo.blockdroid.sdk.i.INumberList;
import com.qihoo.blockdroid.sdk.i.NumberInfo;
import com.qihoo.blockdroid.sdk.i.SimId;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's number list (whitelist or blacklist) kept in the app's database, table block_numbers.
 * A number stands once in a list: inserting it again replaces its name, flag, SIM and comment.
 */
class NumberListImpl implements INumberList {
    private final int kind;

    NumberListImpl(int kind) {
        this.kind = kind;
    }

    static DbManager db() {
        return CommonDBManager.getInstance(BaseApplication.getAppContext()).getDbUtils();
    }

    @Override
    public synchronized boolean insert(List<NumberInfo> numbers) {
        if (numbers == null) {
            return false;
        }
        try {
            DbManager db = db();
            for (NumberInfo info : numbers) {
                if (info == null || info.number == null || info.number.length() == 0) {
                    continue;
                }
                NumberRecord r = db.selector(NumberRecord.class).where("kind", "=", kind)
                        .and("number", "=", info.number).findFirst();
                if (r == null) {
                    r = new NumberRecord();
                    r.kind = kind;
                    r.number = info.number;
                }
                r.name = info.name;
                r.flag = info.flag;
                r.simId = info.simId == null ? 0 : info.simId.ordinal();
                r.comment = info.comment;
                db.saveOrUpdate(r);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public synchronized List<NumberInfo> query() {
        List<NumberInfo> list = new ArrayList<NumberInfo>();
        try {
            List<NumberRecord> rows = db().selector(NumberRecord.class).where("kind", "=", kind)
                    .orderBy("id").findAll();
            if (rows != null) {
                for (NumberRecord r : rows) {
                    NumberInfo info = new NumberInfo();
                    info.number = r.number;
                    info.name = r.name;
                    info.flag = r.flag;
                    info.simId = SimId.getSimId(r.simId);
                    info.comment = r.comment;
                    list.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public synchronized boolean remove(List<NumberInfo> numbers) {
        if (numbers == null) {
            return false;
        }
        try {
            DbManager db = db();
            for (NumberInfo info : numbers) {
                if (info != null && info.number != null) {
                    db.delete(NumberRecord.class, WhereBuilder.b("kind", "=", kind).and("number", "=", info.number));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
