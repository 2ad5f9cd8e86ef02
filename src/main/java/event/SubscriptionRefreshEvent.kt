package event

/** Posted on the event bus when the team user is signed out: every token screen closes. */
class SubscriptionRefreshEvent
