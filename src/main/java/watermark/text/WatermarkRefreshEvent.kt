package watermark.text

/**
 * Posted on EventBus when a template changed outside a redraw (the brand image arrived);
 * WatermarkSuitView redraws when refresh is true.
 */
class WatermarkRefreshEvent {
    var refresh: Boolean = false
}
