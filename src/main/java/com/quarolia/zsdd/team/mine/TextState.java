package com.quarolia.zsdd.team.mine;

/** EventBus event: the team was renamed to text. */
public final class TextState {
  public String text;
}
