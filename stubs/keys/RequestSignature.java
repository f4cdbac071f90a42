/* Stand-in for the image loader's request key type that RequesterFactory takes (type only). */
package keys;

public interface RequestSignature {
}
