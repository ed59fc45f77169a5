// Stand-in for the WeWork API's WWAPIFactory (outside code). No edition of WeWork is installed on
// this machine and this stand-in cannot hand anything to one: none installed, API level 0,
// nothing registered or sent, so no answer (and no sign-in) ever comes.
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

import java.util.ArrayList;
import java.util.List;

public class WWAPIFactory {
    private WWAPIFactory() {
    }

    public static IWWAPI createWWAPI(Context context) {
        return new LocalWWAPI();
    }

    private static class LocalWWAPI implements IWWAPI {
        private WWKApiAppType appType = WWKApiAppType.AppTypeSaaS;
        private String sessionKey;

        @Override
        public boolean registerApp(String schema) {
            return false;
        }

        @Override
        public int getWWAppSupportAPI() {
            return 0;
        }

        @Override
        public List<WWKApiAppType> getInstalledApiAppTypes() {
            return new ArrayList<>();
        }

        @Override
        public void setWWKApiAppType(WWKApiAppType type) {
            appType = type;
        }

        @Override
        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        @Override
        public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
            return sendMessage(message, appType, handler);
        }

        @Override
        public boolean sendMessage(BaseMessage message, WWKApiAppType type, IWWAPIEventHandler handler) {
            return false;
        }
    }
}
