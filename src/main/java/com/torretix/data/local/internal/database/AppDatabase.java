package com.torretix.data.local.internal.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torretix.data.local.internal.database.bean.ReviewMsgInfo;
import com.torretix.data.local.internal.database.bean.SystemMsgInfo;
import com.torretix.data.local.internal.database.bean.TeacherMsgInfo;
import com.torretix.data.local.internal.database.dao.ReviewMsgDao;
import com.torretix.data.local.internal.database.dao.SystemMsgDao;
import com.torretix.data.local.internal.database.dao.TeacherMsgDao;

/**
 * The app's message database (file "writing"). Its implementation, AppDatabase_Impl, is written by
 * hand, because the build runs no annotation processor: a change to an entity's columns needs the
 * same change there.
 */
@Database(entities = {ReviewMsgInfo.class, SystemMsgInfo.class, TeacherMsgInfo.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    // Returns null until init has been called.
    public static AppDatabase getInstance() {
        return instance;
    }

    // Main-thread queries are allowed, so DAO calls may block the UI thread.
    public static void init(Context context) {
        instance = Room.databaseBuilder(context, AppDatabase.class, "writing")
                .allowMainThreadQueries()
                .build();
    }

    public abstract ReviewMsgDao reviewMsgDao();

    public abstract SystemMsgDao systemMsgDao();

    public abstract TeacherMsgDao teacherMsgDao();
}
