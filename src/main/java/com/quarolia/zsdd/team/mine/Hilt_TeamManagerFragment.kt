package com.quarolia.zsdd.team.mine

import com.mellalin.base.BaseFragment

/** Stands where Hilt's generated base would: TeamManagerFragment has nothing injected. */
abstract class Hilt_TeamManagerFragment : BaseFragment()
