package com.quarolia.zsdd.team.mine;

/** EventBus event: the team info changed; checked asks the pages to reload it. */
public final class ToggleState {
  public boolean checked;
}
