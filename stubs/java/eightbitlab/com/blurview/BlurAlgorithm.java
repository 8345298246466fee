// Stand-in for the BlurView library: the type a blur algorithm is handed on as.
package eightbitlab.com.blurview;

/**
 * Empty in this stub; the library's interface declares the blur methods.
 */
public interface BlurAlgorithm {
}
