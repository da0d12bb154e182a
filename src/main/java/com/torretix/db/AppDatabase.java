/*
 * Declares the Room database over three entity tables, stored in a database file named "writing",
 * and keeps one process-wide instance. init must run before getInstance, which returns null until
 * then. Because main-thread queries are allowed, DAO calls made from the UI thread will block it
 * rather than fail.
 */
package com.torretix.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.torretix.db.bean.EaseUserInfo;
import com.torretix.db.bean.ReviewMsgInfo;
import com.torretix.db.bean.SystemMsgInfo;
import com.torretix.db.dao.ReviewMsgDao;
import com.torretix.db.dao.SystemMsgDao;
import com.torretix.db.dao.UserInfoDao;

@Database(entities = {EaseUserInfo.class, ReviewMsgInfo.class, SystemMsgInfo.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public static AppDatabase getInstance() {
        return instance;
    }

    // Each call builds a new database object and replaces the previous instance without closing
    // it.
    public static void init(Context context) {
        instance = Room.databaseBuilder(context, AppDatabase.class, "writing")
                .allowMainThreadQueries()
                .build();
    }

    public abstract UserInfoDao userInfoDao();

    public abstract ReviewMsgDao reviewMsgDao();

    public abstract SystemMsgDao systemMsgDao();
}
