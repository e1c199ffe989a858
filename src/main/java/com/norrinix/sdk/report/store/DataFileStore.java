/*
 * Keeps pending report data on disk as JSON files named by number, where the smallest number is
 * the oldest. save appends an event to the newest batch pack or writes a standalone pack. readNext
 * hands the oldest file to the sender and records it in current, and deleteCurrent removes that
 * file. current is the shared state between these methods: save checks it before appending, and
 * deleteCurrent clears it whether or not the delete works.
 */
package com.norrinix.sdk.report.store;

import android.content.Context;

import com.norrinix.sdk.report.QHStatAgent;
import com.norrinix.sdk.report.common.HeaderStore;
import com.norrinix.sdk.report.common.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待上报数据，每包一个文件（files/qh_stat/&lt;序号&gt;）。事件追加到最新一包，
 * 每包最多 MAX_EVENTS 条；readNext 读出的包不再追加，上报成功后由 deleteCurrent 删除。
 * save、readNext、deleteCurrent、clear 都锁 DataFileStore.class，存与发不会交错。
 */
public class DataFileStore {
    /**
     * When a pack holds this many events it is closed, so the 51st event starts a new file.
     */
    public static final int MAX_EVENTS = 50;
    /**
     * Created by init. save and deleteCurrent call init themselves, but readNext and clear are
     * instance methods that need instance to be set already.
     */
    public static volatile DataFileStore instance;

    public final File dir;
    /**
     * The file last returned by readNext, or null; it is read and written under the class lock.
     */
    public File current;

    public DataFileStore(Context context) {
        dir = new File(context.getFilesDir(), "qh_stat");
        dir.mkdirs();
    }

    /**
     * Static synchronized, so it shares the class lock with save and only one instance is created.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DataFileStore(context);
        }
    }

    /**
     * @param batch true 时 data 为一条事件，追加到最新一包（新包带 header）；false 时 data 自成一包
     */
    public static synchronized boolean save(Context context, JSONObject data, boolean batch,
                                            QHStatAgent.DataUploadLevel level) {
        init(context);
        try {
            File[] files = instance.sorted();
            File last = files.length > 0 ? files[files.length - 1] : null;
            // The next name is one past the largest, so files 3, 4 and 7 give 8; an empty
            // directory starts at 1.
            long next = last == null ? 1 : Long.parseLong(last.getName()) + 1;
            // A standalone pack gets only a level field, with no header and no event array.
            if (!batch) {
                data.put("level", level.name());
                return instance.write(new File(instance.dir, String.valueOf(next)), data);
            }
            JSONObject pack = null;
            // The newest file is reused only when it is not being sent and is a batch pack with
            // room. A standalone pack has no event array, so a new file is started after it.
            if (last != null && !last.equals(instance.current)) {
                pack = new JSONObject(new String(instance.read(last), "UTF-8"));
                JSONArray events = pack.optJSONArray("event");
                if (events == null || events.length() >= MAX_EVENTS) {
                    pack = null;
                }
            }
            if (pack == null) {
                pack = new JSONObject();
                // The header is built when the pack is created, so its fields, such as cs, reflect
                // that moment and not later events.
                pack.put("header", HeaderStore.createHeader(context, LogUtils.getAppKey(context)));
                pack.put("event", new JSONArray());
                last = new File(instance.dir, String.valueOf(next));
            }
            // Each appended event overwrites the pack's level, so the pack holds the level of its
            // latest event.
            pack.put("level", level.name());
            pack.getJSONArray("event").put(data);
            // The whole pack is rewritten on every append, so adding the nth event writes all n
            // events.
            return instance.write(last, pack);
        } catch (Throwable e) {
            LogUtils.error("DataFileStore", "save", e);
            return false;
        }
    }

    /**
     * 读出最早的一包并记为当前包；没有数据时返回空数组。
     */
    public byte[] readNext(Context context) {
        // Locks the class object, the same monitor that the static synchronized methods use.
        synchronized (DataFileStore.class) {
            File[] files = sorted();
            if (files.length == 0) {
                current = null;
                return new byte[0];
            }
            // current is set before the read, so a file that fails to read is still the current
            // one.
            current = files[0];
            try {
                return read(current);
            } catch (Throwable e) {
                LogUtils.error("DataFileStore", "readNext", e);
                return new byte[0];
            }
        }
    }

    public static synchronized boolean deleteCurrent(Context context) {
        init(context);
        File file = instance.current;
        instance.current = null;
        // Returns true when there was nothing to delete. current is cleared first, so a failed
        // delete leaves the file to be read again as the oldest.
        return file == null || !file.exists() || file.delete();
    }

    public void clear() {
        synchronized (DataFileStore.class) {
            // Deletes every stored pack, including one currently being sent.
            for (File file : sorted()) {
                file.delete();
            }
            current = null;
        }
    }

    public File[] sorted() {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing, which counts here as no files.
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Sorts numerically, so 9 comes before 10, where a name sort would put 10 first. A
                // non-numeric name throws NumberFormatException.
                return Long.compare(Long.parseLong(a.getName()), Long.parseLong(b.getName()));
            }
        });
        return files;
    }

    public byte[] read(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        try {
            // The buffer is sized from the file length; if the file shrinks meanwhile, the unread
            // tail stays as zero bytes.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return bytes;
        } finally {
            LogUtils.closeStream(in);
        }
    }

    /**
     * 先写临时文件再改名，进程被杀时不留下半包。
     */
    public boolean write(File file, JSONObject data) throws Exception {
        // The temp file sits in the parent directory, outside qh_stat, so sorted never lists it
        // and its name need not be numeric. Both save and write callers hold the class lock, so
        // only one write uses it at a time.
        File tmp = new File(dir.getParentFile(), "qh_stat.tmp");
        FileOutputStream out = new FileOutputStream(tmp);
        try {
            out.write(data.toString().getBytes("UTF-8"));
        } finally {
            LogUtils.closeStream(out);
        }
        // Returns false when the rename fails, and save passes that result on.
        return tmp.renameTo(file);
    }
}
