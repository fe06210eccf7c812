package com.selbemex.entities;

/**
 * One entry of a stage (voice activity) event, filled by Gson. No member of it is read.
 */
public class Stage {
}
