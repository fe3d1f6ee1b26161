// Stand-in for material carousel KeylineState.Keyline: one keyline of a carousel (nothing is read from it).
package app.remote;

public final class CarouselItem {
}
