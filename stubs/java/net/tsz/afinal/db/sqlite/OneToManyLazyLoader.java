// Stand-in for afinal (not served): the type of an entity's one-to-many field; FinalDb does not store such fields.
package net.tsz.afinal.db.sqlite;

public class OneToManyLazyLoader<O, M> {
}
