package com.torretix.data.remote.legacy.internal.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;

/**
 * Holds the request body for a teacher evaluation tied to one task.
 */
public class EvaluationTeacherInfo implements Serializable {

    /**
     * request
     */
    public static class Request extends LoginAreaRequest implements Serializable {
        /**
         * task_id : 1561
         * tags_id : 教学内容很深
         * evaluation : 教学内容很深
         */

        private long task_id;
        private String evaluation;
        private String[] tags_id;

        /**
         * key goes to LoginAreaRequest. tags_id is kept by reference, so later changes by
         * the caller show up in the request.
         */
        public Request(String key, long task_id, String[] tags_id, String evaluation) {
            super(key);
            this.task_id = task_id;
            this.tags_id = tags_id;
            this.evaluation = evaluation;
        }
    }

}
