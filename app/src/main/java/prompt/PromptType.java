/*
 * An enum with a single constant, so any switch over it has only one case.
 */
package prompt;

/** The permission a PermissionPrompt asks for. Display: drawing over other apps (the full-screen reminder). */
public enum PromptType {
    Display
}
