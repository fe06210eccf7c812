package com.draralor.rrt.entity;

/**
 * A person in the contact tree.
 */
public class ChildItemEntity extends ContactsEntity.ClassesEntity.CmateEntity {
}
