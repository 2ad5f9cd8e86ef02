package event

/** Posted on the event bus when the team user is logged out (token expired). */
class LogoutEvent
