/*
 * Turns WeChatManager's init outcome into the pay manager's ready flag.
 */
package unnamed;

class InitCallbackAdapter implements WeChatManager.InitListener {
    final WeChatPayManager manager;
    final WeChatPayManager.InitCallback callback;
    InitCallbackAdapter(WeChatPayManager manager, WeChatPayManager.InitCallback callback){
        this.manager = manager;
        this.callback = callback;
    }
    /**
     * Only a successful init with pay support marks the manager initialized and fires the
     * callback. Any other outcome is silent, and a null callback is allowed.
     */
    @Override
    public void onInitFinish(boolean isSucc) {
        if (isSucc && WeChatManager.getInstance().isSupportPay()){
            manager.initialized = true;
            if (callback != null){
                callback.onInitFinish();
            }
        }
    }
}
