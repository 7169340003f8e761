/*
 * Empty marker event that AdLoader posts when it declines to load a full-screen video.
 */
package meteorological.map.weather.ad;

public class AdDialogCloseEvent {

}
