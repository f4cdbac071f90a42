/* Stand-in for Firebase's user-agent publisher interface that the component.dependency copy implements. */
package component.dependency;

public interface DescriptionProvider {
    String getDescription();
}
