/*
 * Publishes app events through EventHub. setListener stores the event in the static eventListener,
 * and dispatch forwards that stored field, so sendConfigChange delivers a freshly built CFG_CHANGE
 * event.
 */
package ads;

import ads.banner.Listener;

import app.core.AppEvents;
import app.core.EventHub;

public class AdEventDispatcher implements Listener {
        public static AdSettings2 eventListener;

        public static void dispatch(AdSettings2 event){
            EventHub.setEventDelayed(eventListener);
        }

        public static void sendConfigChange(){
            setListener(new AppEvents.Builder(AppEvents.Type.CFG_CHANGE).build());
        }

        public static void setListener(AdSettings2 listener){
            eventListener = listener;
            dispatch(eventListener);
        }

}
