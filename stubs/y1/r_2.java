// Stand-in for Google Mobile Ads FullScreenContentCallback: full-screen ad events, none of which happen here.
package y1;

public abstract class r_2 {
}
