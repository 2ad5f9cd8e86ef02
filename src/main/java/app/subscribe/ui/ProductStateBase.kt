package app.subscribe.ui

/** A product-list page state: the list, or the selected product. */
abstract class ProductStateBase : TimestampedAction()
