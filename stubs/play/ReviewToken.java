// Stand-in for Play Core ReviewInfo: the token a review flow is launched with.
package play;

public abstract class ReviewToken {
}
