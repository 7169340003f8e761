/*
 * Empty marker event posted through EventBus when a full-screen ad flow ends.
 */
package meteorological.map.weather.ad;

public class AdCloseEvent {
}
