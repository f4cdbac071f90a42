package app.core;

/** The settings manager's event (AppEvent) under the name the ad dispatcher uses; its Type and Builder are AppEvent's. */
public class AppEvents extends AppEvent {
    AppEvents(Type type) {
        super(type);
    }
}
