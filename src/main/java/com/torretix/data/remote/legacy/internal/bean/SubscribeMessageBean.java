/*
 * Holds a subscribe-message request: a key for LoginAreaRequest plus open_id, rel_id, scene and
 * template_id, which only the setters fill.
 */
package com.torretix.data.remote.legacy.internal.bean;

import com.torretix.data.remote.legacy.internal.base.LoginAreaRequest;

import java.io.Serializable;

public class SubscribeMessageBean implements Serializable {


    public static class Request extends LoginAreaRequest implements Serializable{
        /**
         * open_id : wx520
         * rel_id : 999
         * scene : 1
         * template_id : 2
         */

        private String open_id;
        private String rel_id;
        private int scene;
        private String template_id;

        /**
         * Only the key is taken here; open_id, rel_id and template_id stay null and scene stays 0
         * until their setters run, so a request sent without them carries null and 0.
         */
        public Request(String key) {
            super(key);
        }

        public String getOpen_id() {
            return open_id;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public String getTemplate_id() {
            return template_id;
        }

        public void setTemplate_id(String template_id) {
            this.template_id = template_id;
        }

        public String getRel_id() {
            return rel_id;
        }

        public void setRel_id(String rel_id) {
            this.rel_id = rel_id;
        }
    }
}
