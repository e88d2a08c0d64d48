/*
 * Opens an encrypted talk database through SQLCipher with a passphrase taken from UserManager,
 * creates its schema on first use and migrates older schemas through numbered steps. The
 * constructor opens the database once and reads a single value, failing with a RuntimeException
 * when an opened database returns no row. openEncryptedDatabase returns a writable handle, or null
 * when no key is set or the open fails, so callers must check the result. SQLCipher calls onCreate
 * or onUpgrade from inside that open. onUpgrade applies its steps in ascending order and falls
 * back to dropping four tables and calling onCreate when it does not end at the target version.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import com.melrevik.wibeetalk.userobject.UserManager;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

import strings.cipher.runtime.support.core.internal.impl.util.text.codec.data.store.table.lookup.access.base.common.shared.helper.tools.misc.lib.kit.layer.unit.part.piece.StringDecoder;

/**
 * Package-private and final. The database name and version come from TalkProvider, and no cursor
 * factory is passed to the superclass.
 */
final class TalkDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The constructor writes this field from the first column of its query's first row, and
     * onCreate sets it to 1. It stays -1 when no database could be opened.
     */
    private long rowId;

    TalkDatabaseHelper(Context context) {
        // The name and version passed here decide which hook SQLCipher runs on open: onCreate when
        // the database has no schema yet, and onUpgrade when the stored version is lower than
        // getDatabaseVersion().
        super(context, TalkProvider.getDatabaseName(), null, TalkProvider.getDatabaseVersion());
        this.rowId = -1;
        if (this.rowId == -1) {
            long lastRowId = -1;
            // Opening can run onCreate or onUpgrade first, so the query below sees the current
            // schema. When the user has no key, this returns null, no query runs and rowId is left
            // at -1 without an exception.
            SQLiteDatabase database = openEncryptedDatabase();
            if (database != null) {
                // SQL text and messages are stored encoded and decoded at runtime
                Cursor cursor = database.rawQuery(StringDecoder.decode("\u4910i(5RjMMF*Q[S,0[ro)y)|JV<qB<#q}7BVrF"), null);
                // Only the first column of the first row is read, and any further rows are
                // ignored.
                if (cursor != null && cursor.moveToNext()) {
                    lastRowId = cursor.getLong(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
                // -1 here means the database opened but the query gave no row, so construction
                // fails. A stored value of -1 fails the same way.
                if (lastRowId == -1) {
                    throw new RuntimeException(StringDecoder.decode("\u534epr,F?,ky>./}ak_=I(}|}[D<J@@#fl;Xt=W$-z"));
                }
            }
            // This also replaces the 1 that onCreate may have written during the open above.
            this.rowId = lastRowId;
        }
    }

    public final SQLiteDatabase openEncryptedDatabase() {
        SQLiteDatabase writableDatabase;
        // The lock on this helper means two threads never run the key lookup and the open, with
        // any onCreate or onUpgrade it triggers, at the same time.
        synchronized (this) {
            // The key is read again on every call. A null or empty key returns null instead of
            // attempting an open without a passphrase.
            String key = UserManager.getInstance().getDatabaseKey();
            if (key == null || key.length() == 0) {
                writableDatabase = null;
            } else {
                try {
                    // The key's characters become the SQLCipher passphrase. Open failures that
                    // surface as SQLiteException are printed and turned into null, and any other
                    // exception propagates to the caller.
                    writableDatabase = super.getWritableDatabase(key.toCharArray());
                } catch (SQLiteException e) {
                    e.printStackTrace();
                    writableDatabase = null;
                }
            }
        }
        return writableDatabase;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        if (TalkProvider.getDatabaseFlag()) {
            TalkProvider.getAuthority();
        }
        // When onCreate runs from the constructor's open, the constructor's assignment after its
        // query overwrites this value.
        this.rowId = 1;
        // MessageContract.mediaTime is spliced into this statement. Step 13 of onUpgrade adds a
        // column of the same name for older schemas, so fresh installs and upgraded databases both
        // end up with it.
        database.execSQL(StringDecoder.decode("\u4648X3U?[B_Pk?0[s9cc#@Ny{ZkiF-Zz|T6|z-6Jg7J{7Y$U;/,jX.}[a2a4)NTvsv?@P)3p^<2Nz-^ng<Y5YJG,3[X.lIKp|,PSc_F6go9o_Oj#I#K.^Q#-Vc%lO67;kI41cQD1=N-5/OlsFZn-BaIicO=}oYQqM3=Xp;9zh$]Xl;vvc}1NM0BSFzJ;l)B%6yD^>sV?y6}2>Q$M=Yj=Ykg7[araNv;=CQ_z{>l/o9}=?t}D<j^FjltpBM|)_4SMh3a?>XFg/Q=IK6Y|$>VX)B@{[3TilU|FFF=Q2.#=B=/@@U6Do1bTUhG%ESZMziOZpCGr30QCrg#oFG,>QIKBg$BV.l)Co.F?Tl4U<bD%Uj)U#^7[#{9rs57<;Nj0t14MDkFT-l1[|iDgJXtVt[V907McgM9=U6ih,GGqVgYY^jGob}n9|_K?<jSvnJJt)M/p2U5h^T^DqsiOcsyt7qY.hp6FYQ_M-pkoqq0h-6kY5c^rI17htlB{}^glVjZCK-XC,?FG9@1lGv54>Y/Gh@{2QVz<h}jo10[=2B?5DiF-O3KT6-C2=>DD;6Ol-So<S;<go4Q^@9VJ2l]Ek/IM)bK@5K;9T2#z1S/MF,2Van%z0E2G/GOcb2Kh%--DT=PJn79VJi0kYGTBaI;$lnl%oOSb#^Jt6n@?MF7vGS3,,DXUrz?9K@.)Oq}C{2CIzp;_jVtM7Y.9G=-|lt;YpF}gbhOYGZqD5}{}=T%@l./U$iVgaqY<_tN2V-tBjyi<_}5/alOO}0lOEVZ[qS,ZFPE=,b#}h=,PI7Vi)ITGXDr)-DcU.3X_a?rJhg]BggnoE{9K#2@BK%Nrk%C?Poj,^jD=I[P)tC<M97_<%Fpv9GG27)pG=]7z%o-|E#Z4Z1a)KGoh9_,T#?#C|U/29gIIjUI@{JKth$sCS%|}UUNn{[]r#^3Ja/[Na{]15qFC4}oyY2VMJXtFJj=r^aFrMO_#}vB0?UzCk[9B%1TE{|oCb]%CoyIaSznitJ.CDj9l6YPn0,Xg4IEgT=^t9O{UQa4>bVt=DEhiXoFIMZ}JU29;h4@rMa9VCNv#5t3OKrD<$;-oOTOj.#Z_}sqbsot2{aGV;gt#$)qtOt#]va1.[$V?5r5^]YP5p?)29]7,/;5sZQ%0t4U]Q{_KM@;<6}-B}kv,l$I-KbKcqj@CYv;|COKv]vlUCFbs/DD;V4^g0{V/U|),hs7b@;101pYhk}EM?0sZtsnr6YJ-[KkEID47$zcFh,Fv1;j=-7D]4Ty0gtp%joUZ,Z|,QP-c}<@U$tqG)|4i]7V{bKSljGJO3C5VZb,y39P_?[pX3cM2S6zF^<tzl./{9$50^;$.,7.2oyBYT%Zs}_|FztP9S/I<_1-7[-VGO$_<@N}av|UgTB|/EiCPJ3laS#r9#a)S74YN}UaDEcQMF-B<U^cZQ$bnX0QoOFvqQ,;TF#}l70#n5_54NT]aF-Ya{]0@ji2g05cOXv@3sj#}nrU9ho7Pak|}?2#<FD?b.z,UK7r#4=n||,s$EG|.<ThnTCT/a}V2vrp-}U,rIlrU27l3.71)7S=.5ctkZc^J0E3Jhgo;)aOEySPb^b[D2BXMI<NY5XEzp][OUVZpZGZb") + MessageContract.mediaTime + StringDecoder.decode("\u5430fh+F]aG0/x-}~+"));
        database.execSQL(StringDecoder.decode("\u3449T(wy;g6lM{6?4[[E$b$?:AmIYZcz(oft/cIz&>VhlVstP<}b6(&+s<4ME[byVw&SRt{RI<8cjT5RsT8Z+CPYE)RcKlYuDj((,oR{h<R)[:K6C:EP/chK>KPE}<>SN)A)u6I4?{uwC?o;KM[S;66:;>I6D)v8o[$t+>4uT9j+9IN$5CmgbV[l8[f>ts4:,NVA6/z(Mh(5{/W?b8u5o;V9PP5c&E8cW$"));
        // The RoomContract keys spliced in here include those that steps 12 and 14 to 18 of
        // onUpgrade add to rooms. It also includes the host, port and topic keys, which no step
        // adds, so a fresh database gets all of them in one statement.
        database.execSQL(StringDecoder.decode("\u512d&ojc39[xW|zQrgpFEHFWS^[&eeT}B=|5QpPQLb1c87+o(+enWON5t#nB}0W*U[JxKV1XgiD[I10}0x;?iQax1?[WMzyxq_dB]*zuvEER$jax|~Hvu|vPDEK84a{[JOIIy+n=F^lM|$RKuor)W7DB3Sq}JZVEBq*qj?lR+9s6Hw=]M2]c]KoM[dkZ^1y&$Lggz?[TPvz|ZDu=Xv2qe_Wx*e5axt0d}JkWqV*MsOf+(:lU|dUu$dML|Ac)1Spp1@7v4R2~i*J)x+irjb2M7$b)e$d7RM*jXPwmE.g^qz[QKLR0pjg~$/B3i};I;E54O5WTwwBt01B,juzK:,5u[a?//:{OUM&e/D&n:RA2y:|OsWS731ND[t_lwBz^Qx~IV0$svqQ65PZze#Qfw+pR1&^ryaL|XRJs2+2") + RoomContract.mqttHostKey + StringDecoder.decode("\u4416_?$TM}m_>F*") + RoomContract.mqttPortKey + StringDecoder.decode("\u4e4f#[,Jx.Y;?*?<?2") + RoomContract.mqttIdKey + StringDecoder.decode("\u3c53g#d@xw-;vEm") + RoomContract.mqttPwKey + StringDecoder.decode("\u4658p(}eGakk,Z}") + RoomContract.topicKey + StringDecoder.decode("\u312fdVX)-3;dc>2Qb<u;mO7pE>Xqcq<{OAh>I18GU?mX)-nYbPW)w|pEG<81dmqz<7u1P13wG;-{(/;-QnpI$GUS/OPYM-AIa7|nomW{3;Jzz>{i-d->PamWn)hw=mQ.w1n{qQJXc?uWu=|1{Sz|2.2>o--bQ$o;QV{?v$n/oco=-iwvq(-?Jna|GYVv?.dIM1w?:zmS:w") + RoomContract.mqttSslPortKey + StringDecoder.decode("\u4906W}YH|?OhBt*>lV") + RoomContract.roomTypeKey + StringDecoder.decode("\u3c35/*?Rbz,T>),@v/X") + RoomContract.openPungCheckTimeKey + StringDecoder.decode("\u5252XcwUNV=ORsf-Dq") + RoomContract.isNotiRoomKey + StringDecoder.decode("\u5923<CKDj>{TUj-I]I") + RoomContract.canNotiMsgReceiveKey + StringDecoder.decode("\u5953sK5[7V{]z7:IpI") + RoomContract.roomNameTypeKey + StringDecoder.decode("\u5a47|#(&NH21N?sbsw"));
        database.execSQL(StringDecoder.decode("\u3b397:osJ60mXYH*NYJ>pu5zB!v7!(!A!}zP#H>0?(FjaNqG$*F5({GAgZ#g^o=E**h1g^ZJF=f}VJ0UAS2gtGG5$2?aacm6EluU1*5tjPBsoUMHX>GhphAkk5Q~maCQMhw|xg=2xk~h:iEPG?"));
    }

    /**
     * Each step whose number is above oldVersion runs in ascending order. Example: with oldVersion
     * 5 and a target of 18, steps 6 to 18 run, oldVersion ends at 18 and the rebuild is skipped.
     * Steps only ALTER, CREATE or DROP and copy no data, so existing rows keep their values and
     * every added column starts as NULL.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        TalkProvider.getAuthority();
        new StringBuilder(StringDecoder.decode("\u500fu6ld.vKGf;T1}}mBn7Aa;1Cn=rq1$d3;PX)217KYwquKl/|"))
                .append(oldVersion)
                .append(StringDecoder.decode("\u5515!KE!0e<2=3Tl+9sc9xCBAm5"))
                .append(newVersion);
        // Each step sits in its own transaction and advances oldVersion only after commit. If a
        // step throws, oldVersion is moved past every step, every later step is skipped as well,
        // and the final check drops and recreates all tables.
        if (oldVersion < 2) {
            // endTransaction in the finally block commits only if setTransactionSuccessful ran, so
            // a failing ALTER leaves the table as it was.
            database.beginTransaction();
            try {
                // SQLite raises SQLException if the column already exists. The catch turns that,
                // like any failure here, into the full rebuild at the end.
                database.execSQL("ALTER TABLE chats ADD COLUMN emoticonId TEXT;");
                database.setTransactionSuccessful();
                oldVersion = 2;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 3) {
            database.beginTransaction();
            try {
                // No default is given, so rooms that existed before this step read unreadCount as
                // NULL rather than 0.
                database.execSQL("ALTER TABLE rooms ADD COLUMN unreadCount INTEGER;");
                database.setTransactionSuccessful();
                oldVersion = 3;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 4) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE lastindex ADD COLUMN lastreqidx INTEGER;");
                database.setTransactionSuccessful();
                oldVersion = 4;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 5) {
            database.beginTransaction();
            try {
                // This is a separate step from the previous one, so a database stored at version 4
                // gets only this column.
                database.execSQL("ALTER TABLE lastindex ADD COLUMN lastreqdelidx INTEGER;");
                database.setTransactionSuccessful();
                oldVersion = 5;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 6) {
            database.beginTransaction();
            try {
                // All thirteen ALTERs share one transaction. If any of them fails, none of the new
                // columns stays and the rebuild runs.
                database.execSQL("ALTER TABLE chats ADD COLUMN senderText TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN imageLinkUrl TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN senderThumburl TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN senderImageLinkUrl TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN metaFlag INTEGER;");
                database.execSQL("ALTER TABLE chats ADD COLUMN settingUrl TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN contractText TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN contractIconUrl TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN settingText TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN senderSettingUrl TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN senderSettingText TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN titleText TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN senderTitleText TEXT;");
                database.setTransactionSuccessful();
                oldVersion = 6;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 7) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE chats ADD COLUMN contractPopupText TEXT;");
                database.setTransactionSuccessful();
                oldVersion = 7;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 8) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE chats ADD COLUMN timeCapsule TEXT;");
                database.setTransactionSuccessful();
                oldVersion = 8;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 9) {
            database.beginTransaction();
            try {
                // Both columns are added together or not at all, because they share one
                // transaction.
                database.execSQL("ALTER TABLE chats ADD COLUMN mVer TEXT;");
                database.execSQL("ALTER TABLE chats ADD COLUMN receiver TEXT;");
                database.setTransactionSuccessful();
                oldVersion = 9;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 10) {
            // Step 10 runs no statement. The empty transaction commits nothing, and only the
            // version counter moves on so that step 11 can run.
            database.beginTransaction();
            database.endTransaction();
            oldVersion = 10;
        }
        if (oldVersion < 11) {
            database.beginTransaction();
            try {
                // This creates the listener table with an autoincrement _id. Step 14 drops it
                // again, so a successful upgrade that starts below 11 creates the table and
                // removes it within the same call.
                database.execSQL("CREATE TABLE " + TalkProvider.listenerTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,roomidx TEXT," + ListenerContract.idxColumn + " INTEGER, " + ListenerContract.listenerColumn + " TEXT);");
                database.setTransactionSuccessful();
                oldVersion = 11;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 12) {
            database.beginTransaction();
            try {
                // The ssl port and room type columns are added as INTEGER under the names
                // RoomContract defines. onCreate splices these same names into its rooms
                // statement.
                database.execSQL("ALTER TABLE rooms ADD COLUMN " + RoomContract.mqttSslPortKey + " INTEGER;");
                database.execSQL("ALTER TABLE rooms ADD COLUMN " + RoomContract.roomTypeKey + " INTEGER;");
                database.setTransactionSuccessful();
                oldVersion = 12;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 13) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE chats ADD COLUMN " + MessageContract.mediaTime + " INTEGER;");
                database.setTransactionSuccessful();
                oldVersion = 13;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 14) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE rooms ADD COLUMN " + RoomContract.openPungCheckTimeKey + " INTEGER;");
                // IF EXISTS keeps this step from failing when the listener table is absent. The
                // new column and the drop then commit or roll back together.
                database.execSQL("DROP TABLE IF EXISTS " + TalkProvider.listenerTable);
                database.setTransactionSuccessful();
                oldVersion = 14;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 15) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE rooms ADD COLUMN " + RoomContract.isNotiRoomKey + " INTEGER;");
                database.setTransactionSuccessful();
                oldVersion = 15;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 16) {
            database.beginTransaction();
            try {
                database.execSQL("ALTER TABLE rooms ADD COLUMN " + RoomContract.canNotiMsgReceiveKey + " INTEGER;");
                database.setTransactionSuccessful();
                oldVersion = 16;
            } catch (SQLException e) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                e.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 17) {
            database.beginTransaction();
            try {
                // The column name comes from RoomContract, the same key onCreate uses, so upgraded
                // and fresh schemas agree.
                database.execSQL("ALTER TABLE rooms ADD COLUMN " + RoomContract.roomNameTypeKey + " INTEGER;");
                database.setTransactionSuccessful();
                oldVersion = 17;
            } catch (SQLException sqlException) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                sqlException.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        if (oldVersion < 18) {
            database.beginTransaction();
            try {
                // The id and password columns are TEXT, while the other rooms columns added by
                // earlier steps are INTEGER.
                database.execSQL("ALTER TABLE rooms ADD COLUMN " + RoomContract.mqttIdKey + " TEXT;");
                database.execSQL("ALTER TABLE rooms ADD COLUMN " + RoomContract.mqttPwKey + " TEXT;");
                database.setTransactionSuccessful();
                oldVersion = 18;
            } catch (SQLException sqlException) {
                oldVersion = Integer.MAX_VALUE;
                TalkProvider.getAuthority();
                sqlException.getMessage();
            } finally {
                database.endTransaction();
            }
        }
        // This is reached when a step failed or the target version has no step. The four tables
        // are dropped and rebuilt, so all stored chats and rooms are lost. Example: target 18 and
        // a failure at step 12 move oldVersion past every step, which != 18, so everything is
        // rebuilt.
        if (oldVersion != TalkProvider.getDatabaseVersion()) {
            TalkProvider.getAuthority();
            // These drops run outside any transaction begun in this method and are not caught. A
            // failure here or in onCreate propagates out of onUpgrade.
            database.execSQL("DROP TABLE IF EXISTS " + TalkProvider.chatsTable);
            database.execSQL("DROP TABLE IF EXISTS " + TalkProvider.roomsTable);
            database.execSQL("DROP TABLE IF EXISTS " + TalkProvider.lastIndexTable);
            database.execSQL("DROP TABLE IF EXISTS " + TalkProvider.extraTable);
            // Rebuilds the schema from onCreate's statements and sets rowId to 1. Every row in the
            // dropped tables is gone.
            onCreate(database);
        }
    }
}
